package app.core

/** BaseActivity3 under the name the web-view screens with a title bar use. */
open class TitleBarActivity : BaseActivity3()
