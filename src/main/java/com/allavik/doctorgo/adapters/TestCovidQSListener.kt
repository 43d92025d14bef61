/*
 * Receives the URL of a tapped test option row.
 */
package com.allavik.doctorgo.adapters

interface TestCovidQSListener {
    fun onTestCovidQSOptionClicked(url: String)
}
