/*
 * Body of the categories endpoint, with the category list under data.
 */
package com.norrorex.medicaldirectory.data.webservices.entities

import androidx.annotation.Keep
import com.norrorex.medicaldirectory.domain.entities.Category

@Keep internal data class GetCategoriesResponse(val data: List<Category>)
