/*
 * Gson-mapped promotion banner whose JSON keys title, pro_url and pro_img fill title, url and
 * image, each defaulting to an empty string.
 */
package com.zalraren.mini.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Promotion @JvmOverloads constructor(
    @SerializedName("title")
    var title: String? = "", //프로모션 제목

    @SerializedName("pro_url")
    var url: String? = "", //프로모션 URL 링크

    @SerializedName("pro_img")
    var image: String? = "", //배너이미지 URL
) : Parcelable
