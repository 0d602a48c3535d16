package com.quanelor

import com.google.gson.GsonBuilder
import com.quanelor.data.Color
import com.quanelor.data.branding.BannerAction
import com.quanelor.data.branding.BrandingColors
import com.quanelor.data.branding.EditableBrandingConfig.CustomBrandingConfig
import com.quanelor.data.branding.EditableBrandingConfig.PresetBrandingConfig
import com.quanelor.interactor.urlinteractor.GetBaseHostUrlInteractor
import com.quanelor.remotedatasource.branding.settings.config.mapper.EditableBrandingConfigRemoteEntityMapper
import com.quanelor.remotedatasource.branding.settings.config.service.PictureRemoteEntity
import com.quanelor.remotedatasource.branding.settings.config.service.PictureRemoteEntity.PictureAttributeRemoteEntity
import com.quanelor.remotedatasource.branding.settings.config.service.PictureRemoteEntity.PictureColorsRemoteEntity
import com.quanelor.remotedatasource.branding.settings.config.service.getpictures.GetPicturesResponse
import com.quanelor.remotedatasource.branding.settings.config.service.getpictures.GetPicturesResponseDeserializer
import com.quanelor.utility.AbsoluteUrlMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class BrandingMappingTest {

    private val mapper = EditableBrandingConfigRemoteEntityMapper(AbsoluteUrlMapper(object : GetBaseHostUrlInteractor {
        override fun execute() = "https://h/"
    }))
    /**
     * The main color is written with a leading hash here but without one in the remote entity. The
     * assertions still expect the two sides to be equal after mapping.
     */
    private val colors = BrandingColors(Color("112233"), Color("#445566"), Color("80778899"))
    private val remoteColors = PictureAttributeRemoteEntity(PictureColorsRemoteEntity("112233", "445566", "80778899"))

    @Test
    fun picturesMapToAndFromBrandingConfigs() {
        // toBrandingConfig resolves the url and turns the logo field newlogo into a null banner
        // action. Attributes with null colors give null colors.
        assertEquals(
            CustomBrandingConfig("custom", "p1", null, "C", "https://h/img.png", colors),
            mapper.toBrandingConfig(PictureRemoteEntity("custom", "p1", "newlogo", "C", "/img.png", remoteColors)),
        )
        assertEquals(
            CustomBrandingConfig("custom", null, null, null, "https://cdn/x.png", null),
            mapper.toBrandingConfig(PictureRemoteEntity("custom", null, url = "https://cdn/x.png", attributes = PictureAttributeRemoteEntity(null))),
        )
        // In the other direction the banner action becomes the logo field: UPDATE gives newlogo
        // and REMOVE gives nologo. A preset maps to type and presetId only.
        assertEquals(
            PictureRemoteEntity("custom", "p1", "newlogo", "C", "u", remoteColors),
            mapper.toPictureRemoteEntity(CustomBrandingConfig("custom", "p1", BannerAction.UPDATE, "C", "u", colors)),
        )
        assertEquals(
            PictureRemoteEntity("custom", null, "nologo"),
            mapper.toPictureRemoteEntity(CustomBrandingConfig("custom", null, BannerAction.REMOVE, null, null, null)),
        )
        assertEquals(PictureRemoteEntity("preset", "p9"), mapper.toPictureRemoteEntity(PresetBrandingConfig("preset", "p9")))
    }

    /**
     * Parses the JSON with the custom deserializer registered and returns the pictures list from
     * its body.
     */
    private fun pictures(json: String) = GsonBuilder()
        .registerTypeAdapter(GetPicturesResponse::class.java, GetPicturesResponseDeserializer()).create()
        .fromJson(json, GetPicturesResponse::class.java).body.pictures

    @Test
    fun picturesResponseTakesAListASingleObjectOrNothing() {
        val list = pictures("""{"getPicturesResponse":{"pictures":[{"type":"a","presetId":"p"},
            {"type":"b","attributes":{"colors":{"header":"112233","main":"445566","secondary":"80778899"}}}]}}""")
        assertEquals(listOf(PictureRemoteEntity("a", "p"), PictureRemoteEntity("b", null, attributes = remoteColors)), list)
        // A single object is wrapped into a one-element list, and a missing pictures field gives
        // an empty list.
        assertEquals(listOf(PictureRemoteEntity("a", null)), pictures("""{"getPicturesResponse":{"pictures":{"type":"a"}}}"""))
        assertEquals(emptyList<PictureRemoteEntity>(), pictures("""{"getPicturesResponse":{}}"""))
        // A lone object without a type is dropped, yet the same entry inside an array makes
        // parsing throw, so the two shapes are handled differently.
        assertEquals(emptyList<PictureRemoteEntity>(), pictures("""{"getPicturesResponse":{"pictures":{"name":"no type"}}}"""))
        assertThrows(RuntimeException::class.java) { pictures("""{"getPicturesResponse":{"pictures":[{"name":"no type"}]}}""") }
    }
}
