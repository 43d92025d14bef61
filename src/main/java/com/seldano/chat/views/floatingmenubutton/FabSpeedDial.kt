package com.seldano.chat.views.floatingmenubutton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.yoigo.doctorgo.R

/**
 * The chat's floating button. In button mode (showNavBar false) the main button has one action of
 * its own; otherwise it opens a menu of entries (the video call entry), whose taps go to
 * menuListeners, then itemClickListeners, with the entry's id.
 */
class FabSpeedDial @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** The entries of the menu. */
    class FabMenu(val ids: List<Int>) {
        fun isMenuEmpty(): Boolean = ids.isEmpty()
    }

    var showNavBar = true
    val mainFab: FloatingActionButton
    val menu: FabMenu?
    val menuListeners = mutableListOf<Function3<FloatingActionButton, TextView, Int, Unit>>()
    val itemClickListeners = mutableListOf<Function3<FloatingActionButton, TextView, Int?, Unit>>()
    private val menuContainer: View
    private var touchGuard: View? = null
    private var mainListener: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.seldano_fab_speed_dial, this, true)
        mainFab = findViewById(R.id.fab_main)
        menuContainer = findViewById(R.id.fab_menu_container)
        val entry = findViewById<FloatingActionButton>(R.id.fab_menu_videocall)
        val label = findViewById<TextView>(R.id.fab_menu_videocall_label)
        menu = FabMenu(listOf(R.id.fab_menu_videocall))
        entry.setOnClickListener {
            menuListeners.toList().forEach { it(entry, label, R.id.fab_menu_videocall) }
            itemClickListeners.toList().forEach { it(entry, label, R.id.fab_menu_videocall) }
        }
        mainFab.setOnClickListener { view ->
            if (!showNavBar) mainListener?.onClick(view)
            else if (menuContainer.visibility == View.VISIBLE) closeMenu() else openMenu()
        }
    }

    fun setMainFabOnClickListener(listener: OnClickListener?) {
        mainListener = listener
    }

    /** A view over the screen that closes the open menu when touched. */
    fun setTouchGuardView(view: View?) {
        touchGuard = view
        view?.setOnClickListener { closeMenu() }
    }

    fun openMenu() {
        menuContainer.visibility = View.VISIBLE
        touchGuard?.visibility = View.VISIBLE
    }

    fun closeMenu() {
        menuContainer.visibility = View.GONE
        touchGuard?.visibility = View.GONE
    }

    companion object {
        /** Whether the professional can take a video call now (set by the chat screen). */
        @JvmStatic
        var canShowFabMenu: Boolean? = false
    }
}
