package com.quanelor.remotedatasource.branding.settings.config.service.getpictures

import com.google.gson.annotations.JsonAdapter
import com.quanelor.remotedatasource.branding.settings.config.service.PictureRemoteEntity

@JsonAdapter(GetPicturesResponseDeserializer::class)
data class GetPicturesResponse(val body: Body) {
    data class Body(val pictures: List<PictureRemoteEntity>)
}
