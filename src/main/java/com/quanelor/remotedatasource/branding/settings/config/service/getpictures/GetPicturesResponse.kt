/*
 * The reply of the pictures call, built by the GetPicturesResponseDeserializer that ServiceFactory
 * registers: a body holding the list of pictures.
 */
package com.quanelor.remotedatasource.branding.settings.config.service.getpictures

import com.quanelor.remotedatasource.branding.settings.config.service.PictureRemoteEntity

data class GetPicturesResponse(val body: Body) {
    data class Body(val pictures: List<PictureRemoteEntity>)
}
