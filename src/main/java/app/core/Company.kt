/*
 * Holds a company record (id, name, logo) that Gson fills from JSON fields of the same names. Two
 * instances are equal when all three fields are equal, and hashCode mixes the same three fields,
 * so equal objects always hash alike.
 */
package app.core

import com.google.gson.annotations.SerializedName

class Company {

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("logo")
    var logo: Any? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is Company) {
            if (id == other.id &&
                name == other.name &&
                logo == other.logo
            ) {
                return true
            }
        }

        return false
    }

    override fun hashCode(): Int {
        // A null field counts as 0, and each step multiplies by 31 before adding the next field's
        // hash.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (this.name?.hashCode() ?: 0)
        result = 31 * result + (this.logo?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "Company(" +
                "id=" + id + ", " +
                "name=" + name + ", " +
                "logo=" + logo +
                ")"
    }
}
