/*
 * Fetches the banner HTML with a blocking Retrofit call on the IO dispatcher and publishes it into
 * the LiveData it is given; the caller owns both the coroutine scope and the state.
 */
package app.core

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.allavik.doctorgo.net.service.RegisterService
import com.yoigo.doctorgo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Where Home's banner ad comes from: the company's HTML ad on the core API. */
class HomeDataSource(private val context: Context) {

    /** Posts the banner's HTML as HtmlState.Success; no banner (an error or no HTML) posts nothing. */
    fun loadBanner(scope: CoroutineScope, state: MutableLiveData<HtmlState>) {
        scope.launch {
            // Only the blocking execute runs on IO; the launch and the posting afterwards stay on
            // the scope's own dispatcher.
            val html = withContext(Dispatchers.IO) {
                try {
                    val apiKey = context.getString(R.string.api_key)
                    val response = ApiClientProvider.retrofit().create(RegisterService::class.java).getBannerAd(apiKey, apiKey).execute()
                    if (response.isSuccessful) response.body()?.html else null
                } catch (e: Exception) {
                    null
                }
            }
            // Assigning value needs the main thread, so the scope passed in must dispatch there,
            // as the Main scope from HomeViewModelFactory does; null or empty HTML leaves the
            // state unchanged.
            if (!html.isNullOrEmpty()) state.value = HtmlState.Success(html)
        }
    }
}
