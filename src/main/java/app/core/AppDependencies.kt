/*
 * Builds every backend client and service object the chat needs in one constructor, then holds the
 * signed-in session for the process. The init block creates one Retrofit interface per backend,
 * with base URLs picked by the build mode. It wraps those interfaces in repositories and data
 * sources, creates use cases that share one scheduler facade, and reads the chat colors once.
 * After construction, the session lives in ChatCache keys with in-memory copies: authenticate
 * stores the user token, hash and session token, and then fetchUserData loads the user. Setup and
 * user data fall back to their cached JSON when a request fails. Several methods reach the session
 * through the companion's instance, which the constructor never assigns, so it must be set before
 * push-token and authenticate calls do anything.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.google.gson.Gson
import com.seldano.chat.data.webservices.CustomerSdkBuildMode
import com.seldano.chat.data.webservices.endpoints.ChatApi
import com.seldano.chat.data.webservices.endpoints.ConsultationsApi
import com.seldano.chat.data.webservices.endpoints.CoreApi
import com.seldano.chat.data.webservices.endpoints.CustomerApi
import com.seldano.chat.data.webservices.endpoints.FileApi
import com.seldano.chat.data.webservices.endpoints.MedicalHistoryApi
import com.seldano.chat.data.webservices.endpoints.NotificationsApi
import com.seldano.chat.data.webservices.endpoints.PrescriptionApi
import com.seldano.chat.data.webservices.endpoints.ProfessionalApi
import com.seldano.chat.domain.entities.Professional
import com.seldano.chat.domain.entities.Setup
import com.seldano.chat.domain.entities.UserData
import com.seldano.chat.domain.executor.SchedulersFacadeImpl
import com.seldano.chat.domain.usecase.GetBannerAdUseCase
import com.seldano.chat.fcm.MDFirebaseMessagingService
import com.seldano.chat.data.webservices.entities.SendInvitationCodeBody
import com.seldano.chat.data.webservices.entities.SendInvitationCodeResponse
import com.seldano.chat.data.webservices.entities.UpdateProfileInfoBody
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The build mode picks every per-environment base URL in init; a non-null apiKey is written to
 * ChatCache under "apiKey" rather than kept in a field.
 */
class AppDependencies(
    context: Context,
    environmentTarget: CustomerSdkBuildMode,
    apiKey: String?
) {

    /**
     * Both are assigned at the start of init, so they are non-null after construction; many
     * methods dereference context with !!.
     */
    var buildMode: CustomerSdkBuildMode? = null
    var context: Context? = null
    val analytics: ChatAnalytics
    val cacheDir: File
    val customerApi: CustomerApi
    val professionalApi: ProfessionalApi
    val notificationsApi: NotificationsApi
    val prescriptionApi: PrescriptionApi
    val coreApi: CoreApi
    val fileApi: FileApi
    val customerRepository: CustomerRepository
    val professionalRepository: ProfessionalRepository
    val medicalHistoryRepository: MedicalHistoryRepository
    val professionalDataSource: ProfessionalDataSource
    val prescriptionDataSource: PrescriptionDataSource
    val clinicalDataSource: ClinicalDataSource
    val fileRepository: Downloader
    val chatApi: ChatApi
    /**
     * In-memory copy of the cached user, filled lazily by loadUserData and set back to null by
     * clearSession.
     */
    var userData: UserData? = null
    /**
     * In-memory professional lists; loadProfessionalListInfo reloads it from ChatCache when it is
     * null or holds no display infos.
     */
    var professionalListInfo: ProfessionalListInfo2? = null
    /**
     * Returned by currentApiKey only when no "apiKey" value is stored.
     */
    var fallbackApiKey: String? = null
    /**
     * Filled by fetchSetup from the network or from the cache; isSessionExpired reads its
     * sessionExpiresIn.
     */
    var setup: Setup? = null
    var getProfessionalsUseCase: GetProfessionalsUseCase
    var professionalListUseCase: ProfessionalListUseCase
    var asyncExecutor: AsyncExecutor
    var fileUploadRequest: FileUploadRequest
    var medicalHistoryProvider: MedicalHistoryProvider
    var fileDownloadUseCase: FileDownloadUseCase
    var getBannerAdUseCase: GetBannerAdUseCase
    /**
     * dispose() releases it and sets it to null, so repeated dispose calls do nothing.
     */
    var disposable: io.reactivex.disposables.Disposable? = null

    /**
     * These stay 0 until the end of init reads them from resources.
     */
    var primaryColor: Int = 0
    var messageTextColorMine: Int = 0
    var messageTextColorTheir: Int = 0
    var messageBackgroundColorMine: Int = 0
    var messageTimeTextColorMine: Int = 0
    var messageTextColorTheirAlt: Int = 0

    /**
     * One shared list that loadProfessionals clears and refills on every call; callers holding the
     * returned reference see each later refill.
     */
    val professionals = ArrayList<Professional>()

    /**
     * Each call makes a new ClientProvider and takes its client. The RxJava2 adapter lets the
     * endpoint interfaces return Single and Completable, and Gson converts the bodies; the base
     * URL goes through BackendSetting.url first.
     */
    fun buildRetrofit(baseUrl: String): Retrofit {
        val clientProvider = ClientProvider(this)
        val client = clientProvider.client.value as OkHttpClient?
        return Retrofit.Builder()
            .baseUrl(BackendSetting.url(baseUrl))
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    init {
        this.context = context
        this.buildMode = environmentTarget

        // Creates the SessionCallbacks singleton only once per process, so building a second
        // AppDependencies keeps the first one.
        if (SessionCallbacks.instance == null) {
            SessionCallbacks.instance = SessionCallbacks(context)
        }

        analytics = ChatAnalytics(context)
        cacheDir = context.cacheDir

        // With a null key, any key stored by an earlier start stays in place; currentApiKey still
        // falls back to fallbackApiKey when nothing is stored.
        if (apiKey != null) ChatCache.put(context, "apiKey", apiKey)

        // These when expressions are exhaustive over the build modes, so a new mode does not
        // compile until each URL table gets a branch.
        val medicalHistoryBaseUrl = when (environmentTarget) {
            CustomerSdkBuildMode.DEV -> "https://consultations.dev.careapp.example/customers/v1/medical-history/"
            CustomerSdkBuildMode.STG -> "https://consultations.staging.careapp.example/customers/v1/medical-history/"
            CustomerSdkBuildMode.PROD -> "https://consultations.careapp.example/customers/v1/medical-history/"
        }
        val medicalHistoryApi =
            buildRetrofit(medicalHistoryBaseUrl).create(MedicalHistoryApi::class.java);

        // The consultations, chat and prescription URLs come from Coroutines helpers, not from
        // tables in this file.
        val consultationsApi = buildRetrofit(Coroutines.consultationsBaseUrl(environmentTarget))
            .create(ConsultationsApi::class.java)

        val customerBaseUrl = when (environmentTarget) {
            CustomerSdkBuildMode.DEV -> "https://customer.dev.careapp.example/"
            CustomerSdkBuildMode.STG -> "https://customer.staging.careapp.example/"
            CustomerSdkBuildMode.PROD -> "https://customer.careapp.example/"
        }

        customerApi = buildRetrofit(customerBaseUrl).create(CustomerApi::class.java)
        val professionalBaseUrl = when (environmentTarget) {
            CustomerSdkBuildMode.DEV -> "https://professional.dev.careapp.example/api/"
            CustomerSdkBuildMode.STG -> "https://professional.staging.careapp.example/api/"
            CustomerSdkBuildMode.PROD -> "https://professional.careapp.example/api/"
        }
        professionalApi = buildRetrofit(professionalBaseUrl).create(ProfessionalApi::class.java)

        chatApi = buildRetrofit(Coroutines.chatBaseUrl(environmentTarget))
            .create(ChatApi::class.java)

        val notificationBaseUrl = when (environmentTarget) {
            CustomerSdkBuildMode.DEV -> "https://notifications.dev.careapp.example/api/v1/push/"
            CustomerSdkBuildMode.STG -> "https://notifications.staging.careapp.example/api/v1/push/"
            CustomerSdkBuildMode.PROD -> "https://notifications.careapp.example/api/v1/push/"
        }
        notificationsApi = buildRetrofit(notificationBaseUrl).create(NotificationsApi::class.java)

        prescriptionApi = buildRetrofit(Coroutines.prescriptionBaseUrl(environmentTarget))
            .create(PrescriptionApi::class.java)

        val coreBaseUrl = when (environmentTarget) {
            CustomerSdkBuildMode.DEV -> "https://corev2.dev.careapp.example/api/"
            CustomerSdkBuildMode.STG -> "https://corev2.staging.careapp.example/api/"
            CustomerSdkBuildMode.PROD -> "https://corev2.careapp.example/api/"
        }
        coreApi = buildRetrofit(coreBaseUrl).create(CoreApi::class.java)

        // file downloads use their own client without an HTTP cache
        val fileBaseUrl = Coroutines.prescriptionBaseUrl(environmentTarget)
        // Unlike buildRetrofit, this client is built without ClientProvider and only adds
        // BackendInterceptor; its base URL is the prescription one.
        val fileClient = OkHttpClient.Builder().cache(null).addInterceptor(ClientProvider.BackendInterceptor).build()
        fileApi = Retrofit.Builder()
            .baseUrl(BackendSetting.url(fileBaseUrl))
            .client(fileClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FileApi::class.java)

        // The repositories and data sources receive this object so they can read the session;
        // FileDownloader receives only the context.
        customerRepository = CustomerRepositoryImpl(customerApi, this)
        professionalRepository = ProfessionalRepositoryImpl(professionalApi, this)
        medicalHistoryRepository = MedicalHistoryRepositoryImpl(medicalHistoryApi, this)
        professionalDataSource = ProfessionalDataSourceImpl(consultationsApi, this)
        prescriptionDataSource = PrescriptionRepository(prescriptionApi, this)
        clinicalDataSource = ClinicalRepository(coreApi, this)
        fileRepository = FileDownloader(fileApi, context)
        // All use cases share the one facade from SchedulersFacadeImpl.getInstance().
        val schedulers = SchedulersFacadeImpl.getInstance()
        getProfessionalsUseCase = GetProfessionalsUseCase(schedulers)
        professionalListUseCase = ProfessionalListUseCase(schedulers)
        asyncExecutor = AsyncExecutor(schedulers)
        fileUploadRequest = FileUploadRequest(schedulers)
        medicalHistoryProvider = MedicalHistoryProvider(schedulers)
        fileDownloadUseCase = FileDownloadUseCase(schedulers)
        SpecialityUseCase(schedulers)
        getBannerAdUseCase = GetBannerAdUseCase(schedulers)

        // Colors are read once here; only theirBackgroundColor below reads its resource again on
        // each access.
        primaryColor = context.resources.getColor(ColorIds.colorPrimary)
        context.resources.getColor(ColorIds.colorAccent)
        messageTextColorMine = context.resources
            .getColor(ColorIds.seldano_message_text_color_mine)
        messageTextColorTheir = context.resources
            .getColor(ColorIds.seldano_message_text_color_their)
        messageBackgroundColorMine = context.resources
            .getColor(ColorIds.seldano_message_background_color_mine)
        messageTimeTextColorMine = context.resources
            .getColor(ColorIds.seldano_message_time_text_color_mine)
        // This reads the same color id as messageTextColorTheir, so theirTimeTextColor and
        // theirTextColor return equal values.
        messageTextColorTheirAlt = context.resources
            .getColor(ColorIds.seldano_message_text_color_their)
    }

    /**
     * Returns 0 when there is no list info; otherwise it adds Coroutines.professionalWeight over
     * the first display info's professionals, for example weights 3 and 5 give 8. Checking the
     * list info first also keeps loadProfessionals away from its null case.
     */
    fun sumProfessionalWeights(): Long {
        var total: Long = 0
        if (loadProfessionalListInfo().isNullOrEmpty()) return total
        if (loadProfessionals().size > 0) {
            synchronized(loadProfessionals()) {
                for (professional in loadProfessionals()) {
                    total += Coroutines.professionalWeight(professional).toLong()
                }
            }
        }
        return total
    }

    /**
     * Reads the cache only while the field is null, so after the first hit it stays cached until
     * clearSession; a cache miss returns null and the next call tries again.
     */
    fun loadUserData(): UserData? {
        if (userData == null) userData = ChatCache.getUserData(context)
        return userData
    }

    fun dispose() {
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
    }

    /**
     * Memory comes first and the cache is used only when memory has nothing usable. If the cache
     * also has nothing, the method returns what memory held: null, or an empty list when the
     * in-memory info had one.
     */
    fun loadProfessionalListInfo(): List<ProfessionalDisplayInfo>? {

        var displayInfos = if (professionalListInfo != null) {
            professionalListInfo!!.displayInfos
        } else {
            null
        }
        if (professionalListInfo == null || displayInfos == null || displayInfos.isEmpty()) {
            val info = ChatCache.getProfessionalListInfo(context)
            if (info != null) {
                professionalListInfo = info
                displayInfos = professionalListInfo!!.displayInfos
            }
        }
        return displayInfos
    }

    @SuppressLint("CheckResult", "HardwareIds")
    fun registerPushToken() {
        // The stored token is deleted before it is registered again; registration needs both user
        // data and a stored push token. Both requests run in turn on the single thread, so the
        // delete is done before the registration is sent.
        unregisterPushToken()

        // Runs only when instance is set and has user data; it sends the stored token with the
        // device's ANDROID_ID, and neither outcome reaches a caller.
        if (instance?.loadUserData() != null && pushToken() != null) {
            notificationsApi.registerPushToken("Bearer " + instance!!.loadUserData()!!.jwt, instance!!.pushToken(), Settings.Secure.getString(context!!.contentResolver, Settings.Secure.ANDROID_ID))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pushToken() }) { pushToken() }
        }
    }

    @SuppressLint("CheckResult", "HardwareIds")
    fun unregisterPushToken() {
        // Returns early when no token is stored; errors are ignored, and the stored token stays in
        // ChatCache because clearSession removes it.
        if (instance?.loadUserData() != null) {
            val pushToken = pushToken() ?: return

            notificationsApi.deletePushToken("Bearer " + instance!!.loadUserData()!!.jwt, pushToken)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }) { }
        }
    }

    /**
     * These three read raw ChatCache values and give null when the key is absent.
     */
    fun sessionToken(): String? { return ChatCache.get(context, "sessionToken") }

    fun userHash(): String? { return ChatCache.get(context, "userHash") }

    fun pushToken(): String? { return ChatCache.get(context, "pushToken") }

    /**
     * A stored key always wins over fallbackApiKey.
     */
    fun currentApiKey() : String? {
        if (ChatCache.get(context, "apiKey") != null) return ChatCache.get(context, "apiKey")
        return fallbackApiKey
    }

    fun isLoggedIn() : Boolean {
        // All three must be present; loadUserData may read the cache as a side effect.
        return (userHash() != null && sessionToken() != null && loadUserData() != null)
    }

    interface RepositorySetupCallback {
        /**
         * The implementations below pass a null error whenever setup is non-null.
         */
        fun onResult(error: Throwable?, setup: Setup?)
    }
    @SuppressLint("CheckResult", "HardwareIds")
    fun fetchSetup(callback : RepositorySetupCallback) {
        // Sends platform, OS release, the SDK version text, installation GUID, model, ANDROID_ID,
        // package name, device name and cache version.
        customerApi.getSetup(
            "android",
            Build.VERSION.RELEASE,
            "1.43.9",
            installationGuid(),
            Build.MODEL,
            Settings.Secure.getString(context!!.contentResolver, Settings.Secure.ANDROID_ID),
            context!!.packageName,
            DeviceInfo.name(),
            DeviceInfo.cacheVersion(context)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ s: Setup ->
                setup = s
                // The setup is wrapped in a SetupWrapper before it is stored as JSON under
                // "setup", which ChatCache.getSetup reads back on failure.
                ChatCache.putJson(context, "setup",
                    Gson().toJson(SetupWrapper().also { it.setup = s }))
                callback.onResult(null, setup)
            }, { throwable ->
                setup = ChatCache.getSetup(context)
                // A failed request with a cached setup is reported as success, so an offline start
                // behaves like an online one; the error is reported only with no cache.
                if (setup == null) callback.onResult(throwable, null)
                else callback.onResult(null, setup!!)
            })
    }

    @SuppressLint("CheckResult")
    fun authenticate(userToken: String, force: Boolean, callback: SessionCallbacks.Callback) {
        // A different or missing stored user token wipes notifications, subscriptions and the
        // session first. The same token skips the request only when logged in and not forced;
        // otherwise it falls through to a new request without clearing anything.
        if (ChatCache.get(context, "userToken") == null || ChatCache.get(context, "userToken") != userToken) {
            MDFirebaseMessagingService.clearPendingNotifications(context)
            dispose()
            clearSession()
        } else {
            if (isLoggedIn() && !force) {
                registerPushToken()
                callback.onResult(null, 200, null)
                return
            }
        }

        // The user token is stored only after this succeeds, so a failed switch to a new user
        // leaves no stored token and the next call clears again. Any failure is reported with code
        // 400, whatever the HTTP status.
        val auth = customerApi.authenticate(installationGuid(), userToken)
        auth.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                ChatCache.put(context, "userToken", userToken)
                ChatCache.put(context, "userHash", response.userHash)
                ChatCache.put(context, "sessionToken", response.sessionToken)
                // The caller's callback receives fetchUserData's result; it is reached only
                // through instance.
                instance?.fetchUserData(object : SessionCallbacks.Callback {
                    override fun onResult(error: Throwable?, code: Int, data: Any?) {
                        if (error != null) callback.onResult(error, code, data)
                        else callback.onResult(error, code, data)
                    }
                })
            }) { error -> callback.onResult(error, 400, null) }


    }

    @SuppressLint("CheckResult")
    fun fetchUserData(callback: SessionCallbacks.Callback) {
        // Sends the stored "referrer" value, which may be null.
        customerApi.getUserData("android",
            android.os.Build.VERSION.RELEASE,
            "1.43.9",
            android.os.Build.MODEL,
            ChatCache.get(context, "referrer")
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                userData = response.component1()
                // The first component of the response is the user, stored wrapped in a
                // UserDataWrapper under "userData".
                ChatCache.putJson(context, "userData", Gson().toJson(UserDataWrapper().also {
                    it.userData = userData
                }))
                callback.onResult(null, 200, userData)

            }) { error ->
                userData = ChatCache.getUserData(context)
                // Cached user data turns any failure into a 200 success. With no cache, an
                // HttpException keeps its status (for example 401) and any other error, such as a
                // connection failure, becomes 400.
                if (userData == null) {
                    if (error is HttpException) callback.onResult(error, error.code(), null)
                    else callback.onResult(error, 400, null)
                } else {
                    callback.onResult(null, 200, userData)
                }
            }
    }

    fun checkSession(callback: SessionCallbacks.Callback) {
        // With no session token it answers 400 without a request; otherwise the user data is
        // dropped and only the status passes on.
        if (sessionToken() == null) {
            callback.onResult(Exception("Bad Request"), 400, null)

        } else {
            fetchUserData(object : SessionCallbacks.Callback {
                override fun onResult(error: Throwable?, code: Int, data: Any?) {
                    if (error == null && code == 200) callback.onResult(null, 200, null)
                    else callback.onResult(error, code, null)
                }
            })
        }
    }

    /**
     * Needs a non-null list info, but it searches the stored list from ChatCache.getProfessionals
     * while locking the display-info list; the first hash match wins.
     */
    fun findProfessionalByHash(hash: String): Professional? {
        val displayInfos = loadProfessionalListInfo()
        if (displayInfos != null) {
            synchronized(displayInfos) {
                for (professional in ChatCache.getProfessionals(context)) {
                    if (professional.hash == hash) {
                        return professional
                    }
                }
            }
        }
        return null
    }

    fun isSessionExpired(context: Context): Boolean? {
        val storedExpiresIn = ChatCache.get(context, "sessionExpiresIn")
        var expiresIn: Int? = null
        // Copies sessionExpiresIn from setup into the cache when the stored value is missing or 0;
        // a non-numeric stored value throws NumberFormatException here.
        if (storedExpiresIn != null && storedExpiresIn.toInt() == 0 || ChatCache.get(context, "sessionExpiresIn") == null) {
            val sessionExpiresIn = setup?.sessionExpiresIn
            if (sessionExpiresIn != null) {
                ChatCache.put(context, "sessionExpiresIn", sessionExpiresIn.toInt().toString())
            }
        }
        val sessionAccessedAt = ChatCache.get(context, "sessionAccessedAt")
        var expired = false
        if (sessionAccessedAt != null) {
            try {
                // compares the minutes since the last access with the session lifetime in minutes
                val accessedAt = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).parse(sessionAccessedAt)!!.time
                // Both times are floored to whole minutes. With access at 10:00 and a limit of 30,
                // 10:30 gives 30, which is not over the limit, and 10:31 gives 31, which expires
                // and notifies.
                val minute = 60000L
                val accessedMinutes = accessedAt / minute
                val nowMinutes = Date().time / minute
                val expiresInText = ChatCache.get(context, "sessionExpiresIn")
                if (expiresInText != null) {
                    expiresIn = expiresInText.toInt()
                }
                if (expiresIn == null) {
                    expiresIn = 0
                }
                // A limit of 0, or no stored limit, never expires; the notifier fires on every
                // call while the session stays expired.
                if (nowMinutes - accessedMinutes > expiresIn && expiresIn > 0) {
                    expired = true
                    SessionExpirationNotifier.instance.notifyExpired(context)
                }
            } catch (e: ParseException) {
                // An unparsable timestamp counts as not expired; the method never returns null
                // despite its type.
                e.printStackTrace()
            }
        }
        return expired
    }

    @SuppressLint("CheckResult")
    fun getProfessional(s: String, ra: ProfessionalCallback) {
        // A null response calls neither callback; the error text is localizedMessage, else
        // message.
        professionalDataSource.getProfessional("Bearer ${instance?.loadUserData()?.jwt}", s)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response != null) ra.onSuccess(response)
                }) { error -> ra.onError(error.localizedMessage ?: error.message) }
    }

    @Suppress("UNCHECKED_CAST")
    fun downloadPrescriptionFile(
        prescriptionCode: String,
        prescriptionName: String
    ): Single<Uri> {
        // The body is saved to Downloads as a PDF under prescriptionName, and a null Uri becomes
        // an error through !!. PrescriptionErrorMapper then turns a 404 into a success carrying
        // EmptyResult.instance and passes other errors on.
        return clinicalDataSource
            .getPrescriptionFile(prescriptionCode)
            .map { responseBody ->
                DownloadsSaver().saveToDownloads(
                    responseBody,
                    prescriptionName,
                    MimeType.PDF,
                    context!!
                )!!
            }
            .onErrorResumeNext(PrescriptionErrorMapper as Function<Throwable, SingleSource<Uri>>)
    }

    /**
     * Copies the stored list under its lock and then searches the copy. The result follows list
     * order, not ids order: with ids [7, 3] and list [3 online, 7], it returns 3. Empty ids give
     * null.
     */
    fun findProfessionalById(
        ids: List<Long>,
        anyStatus: Boolean,
    ): Professional? {
        var result: Professional? = null
        val newList = ArrayList<Professional>()
        synchronized(ChatCache.getProfessionals(context)) {
            newList.addAll(ChatCache.getProfessionals(context))
        }
        for (professional in newList) {
            for (id in ids) {
                if (professional.id == id && (anyStatus || professional.status == "online")) {
                    result = professional
                    return result
                }
            }
        }
        return result
    }

    /**
     * Professionals without a room are skipped, and the first room id match wins.
     */
    fun findProfessionalByRoomId(roomId: Int): Professional? {
        var professional: Professional? = null
        synchronized(ChatCache.getProfessionals(context)) {
            for (p in ChatCache.getProfessionals(context)) {
                if (p.room != null && p.room!!.id == roomId) {
                    professional = p
                    break
                }
            }
        }
        return professional
    }

    /**
     * Stored as decimal text; messageCounter reads 0 when it is absent.
     */
    fun setMessageCounter(counter: Long) {
        ChatCache.put(context, "messageFromDoctorCounter", counter.toString())
    }

    fun messageCounter(): Long {
        val str = ChatCache.get(context, "messageFromDoctorCounter")

        var counter: Long = 0
        if (str != null) {
            counter = str.toLong()
        }
        return counter
    }

    fun clearSession() {
        // The cleanup task runs on its own thread, at the same time as the removals below.
        Thread(CacheCleanupTask.instance).start()

        // The apiKey, installationGuid, setup, sessionAccessedAt and professional-list keys stay;
        // clearCachedData and clearStoredData remove some of them.
        ChatCache.remove(context, "pushToken")
        ChatCache.removeJson(context, "doctors")
        ChatCache.removeJson(context, "userData")
        ChatCache.remove(context, "userToken")
        ChatCache.remove(context, "userHash")
        ChatCache.remove(context, "sessionToken")
        professionals.clear()
        userData = null
    }

    fun findProfessionalBySpeciality(
        specialityId: Int,
        anyStatus: Boolean
    ): Professional? {
        // Among matching professionals, online unless anyStatus, the first one not saturated at
        // PriorityLevel.HIGH wins. If every match is HIGH, the first match is returned: with [A
        // HIGH, B low] it returns B, and with [A HIGH] it returns A.
        if (loadProfessionalListInfo().isNullOrEmpty()) return null
        val filteredProfessionalsBySpeciality =
            ArrayList<Professional>()
        synchronized(loadProfessionals()) {
            filteredProfessionalsBySpeciality.addAll(
                loadProfessionals())
        }
        var others: Professional? = null

        for (professional in filteredProfessionalsBySpeciality) {
            if (professional.speciality?.id != null && professional.speciality?.id == specialityId)
                if (anyStatus || professional.status == "online") {
                    if (others == null) {
                        others = professional
                    }
                    if (professional.saturated != PriorityLevel.HIGH.value) {
                        return professional
                    }
                }
        }
        return others
    }

    /**
     * Reads only the first display info. A null list info fails on !!, and an empty one fails on
     * index 0, so callers check loadProfessionalListInfo first.
     */
    fun loadProfessionals(): ArrayList<Professional> {
        val displayInfos = loadProfessionalListInfo()
        professionals.clear()
        val professionals = displayInfos!![0].professionalList.orEmpty()
        this.professionals.addAll(professionals)
        return this.professionals
    }

    @SuppressLint("HardwareIds")
    fun installationGuid(): String {
        var installationGuid = ChatCache.get(context, "installationGuid")
        if (installationGuid == null) {
            val seed = Settings.Secure.getString(context!!.contentResolver, Settings.Secure.ANDROID_ID) +
                    android.os.Build.VERSION.RELEASE + Build.MODEL + currentApiKey() + Math.random()

            installationGuid = UUID.nameUUIDFromBytes(seed.toByteArray()).toString()

            ChatCache.put(context, "installationGuid", installationGuid)
        }
        return installationGuid
    }

    /**
     * Wraps the list in one vertical display info, so loadProfessionals returns exactly this list
     * afterwards; both cache keys are removed and then written again.
     */
    fun saveProfessionalList(list: List<Professional>) {

        professionalListInfo = null

        val professionalDisplayInfo = ProfessionalDisplayInfo(
            "PROFESSIONAL_LIST_DISPLAY_TYPE_VERTICAL",
            list
        )

        val professionalListInfoList = ProfessionalListInfo2(
            listOf(professionalDisplayInfo)
        )

        professionalListInfo = professionalListInfoList
            .also {

                ChatCache.removeJson(context, "professionalListInfoByType")

                ChatCache.putJson(
                    context,
                    "professionalListInfoByType",
                    Gson().toJson(it)
                )

                ChatCache.removeJson(context, "allProfessionalList")
                ChatCache.putJson(context,
                    "allProfessionalList",
                    Gson().toJson(list))
            }


    }

    // The chat SDK's own settings, passed by SeldaNoClient.initialize.
    var encryptionPassword: String? = null
    /**
     * A separate field from the constructor's apiKey, which goes only to ChatCache.
     */
    var apiKey: String? = null
    @JvmField
    var globalKey: String? = null

    /** The key of the encrypted chat cache; nothing is cached before SeldaNoClient sets it. */
    fun getCacheKey(): String? = encryptionPassword

    // The names the chat screens, repositories and base activities read this session under.
    val baseColor: Int get() = primaryColor
    val brandColor: Int get() = primaryColor
    val color: Int get() = primaryColor
    val mineBackgroundColor: Int get() = messageBackgroundColorMine
    /**
     * Reads the resource on every access and needs context to be set.
     */
    val theirBackgroundColor: Int get() = context!!.resources.getColor(R.color.seldano_message_background_color_their)
    val mineTextColor: Int get() = messageTextColorMine
    val mineTimeTextColor: Int get() = messageTimeTextColorMine
    val theirTextColor: Int get() = messageTextColorTheir
    val theirTimeTextColor: Int get() = messageTextColorTheirAlt
    val cache: Context? get() = context
    val environment: CustomerSdkBuildMode? get() = buildMode
    val settings: AppDependencies get() = this
    val repository: MedicalHistoryRepository get() = medicalHistoryRepository
    val professionalsService: ProfessionalRepository get() = professionalRepository
    val userhash: String? get() = userHash()

    /** The customer's own requests (home's profile form and invitation code), signed with the chat token. */
    inner class CustomerService {
        // Both return the Rx type without subscribing; the token comes from accessToken() when the
        // method is called.
        fun updateProfileInfo(body: UpdateProfileInfoBody, callback: Any?): Completable =
            customerApi.updateProfileInfo(accessToken(), body)

        fun sendInvitationCode(body: SendInvitationCodeBody, callback: Any?): Single<SendInvitationCodeResponse> =
            customerApi.sendInvitationCode(accessToken(), body)
    }
    /**
     * Each access makes a new inner instance that reads this object's state.
     */
    val profileService: CustomerService get() = CustomerService()
    val api: CustomerService get() = CustomerService()

    fun getStringSetting(key: String): String? = ChatCache.get(context, key)
    /**
     * The property userData already generates a getUserData() JVM method, so this function needs
     * another JVM name.
     */
    @JvmName("currentUserData")
    fun getUserData(): UserData? = loadUserData()
    fun userData(): UserData? = loadUserData()
    fun userId(): String? = userHash()
    fun accessToken(): String = "Bearer " + loadUserData()?.jwt
    fun isValid(): Boolean = isLoggedIn()
    fun isAuthenticated(): Boolean = isLoggedIn()

    /** Answers at once with the session's state: 200 signed in, 401 not. */
    fun addCallback(callback: SessionCallbacks.Callback) {
        // Answers without a request, with 401 rather than checkSession's 400 for a logged-out
        // session.
        callback.onResult(null, if (isLoggedIn()) 200 else 401, loadUserData())
    }
    fun findProfessional(hash: String): Professional? = findProfessionalByHash(hash)
    fun findProfessional(id: Int, anyStatus: Boolean): Professional? = findProfessionalById(listOf(id.toLong()), anyStatus)
    fun loadProfessional(hash: String, callback: ProfessionalCallback) = getProfessional(hash, callback)

    /** A screen that needs the session waits here; the session counts as used from now on. */
    fun whenReady(listener: SessionCallbacks.Listener) {
        // Stamps the access time first, and always reports 200, even when the user data is null.
        touchSession()
        listener.onSessionEvent(null, 200, loadUserData())
    }

    /** Back from the background: an expired session asks the user to sign in again. */
    fun onActivityRestarted(activity: android.app.Activity) {
        // An expired session keeps its old timestamp, so later checks stay expired.
        if (isSessionExpired(activity) != true) touchSession()
    }

    private fun touchSession() {
        // Must match the pattern isSessionExpired parses.
        ChatCache.put(context, "sessionAccessedAt", SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()))
    }

    /** Logout: the push token is deleted on the backend, then the task clears the data and tells its listener. */
    fun resetData(task: DataResetRunnable) {
        // The delete request reads the stored token and user data before subscribing, so it goes
        // first; the task runs without waiting for the response.
        unregisterPushToken()
        task.run()
    }

    /** The signed-in session and what belongs to it; signed-in views hear the "deauthenticate" broadcast. */
    fun clearCachedData() {
        dispose()
        // The conversations kept for offline reading (ChatCache.saveRoomMessages, by professional id).
        context?.let { c -> ChatCache.getProfessionals(c).forEach { p -> p.professionalId?.let { ChatCache.remove(c, "room$it") } } }
        clearSession()
        // clearSession keeps this key, so authenticate's clearing leaves the access time in place.
        ChatCache.remove(context, "sessionAccessedAt")
        context?.let {
            // LocalBroadcastManager delivers only to receivers inside this process.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(it)
                .sendBroadcast(android.content.Intent(it.getString(R.string.seldano_local_broadcast_deauthenticate)))
        }
    }

    /** The professional lists kept for offline use. */
    fun clearStoredData() {
        // clearSession leaves these lists in place.
        professionalListInfo = null
        ChatCache.removeJson(context, "professionalListInfoByType")
        ChatCache.removeJson(context, "allProfessionalList")
    }

    companion object {
        /**
         * The constructor never assigns this, so the owner sets it after building the object.
         */
        @JvmField
        var instance: AppDependencies? = null

        // The singleton under the names its callers use.
        /** The chat session, once one was opened (a user hash stored by authenticate) and until it is reset. */
        val signedIn: AppDependencies? get() = instance?.takeIf { it.userHash() != null }
        val current: AppDependencies? get() = instance

        /**
         * JvmStatic lets Java callers use the class name without Companion.
         */
        @JvmStatic
        fun getInstance(): AppDependencies? = instance

        @JvmStatic
        fun refreshPushToken(dependencies: AppDependencies) {
            // The user data and token are still read through instance, not through the argument.
            dependencies.registerPushToken()
        }
    }
}
