/*
 * Gathers lowercase strings from Android views for keyword matching. These are a view's own
 * labels, the texts of its siblings, and the visible text found by walking a subtree.
 * containsAnyOf then checks those strings for substrings. Each entry point first asks CrashGuard
 * whether it is disabled, and on any throwable it reports it and returns null or false instead of
 * throwing.
 */
package app.core

import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.TextView

import java.util.Locale

import kotlin.jvm.JvmStatic

object ViewTextExtractor {
    @JvmStatic
    fun collectLabels(v: View): List<String>? {
        // Crash protection may have disabled this object after an earlier failure
        if (CrashGuard.isDisabled(ViewTextExtractor::class.java)) return null
        try {
            val texts = mutableListOf<String>()
            texts.add(ViewTree.describe(v))
            v.tag?.let { tag -> texts.add(tag.toString()) }
            v.contentDescription?.let { texts.add(it.toString()) }
            
            try {
                if (v.id != View.NO_ID) {
                    // getResourceName gives "package:type/entry", so "com.x:id/submit" splits in
                    // two and "submit" is kept; an unknown id is skipped without losing other
                    // labels.
                    val resName = v.resources.getResourceName(v.id).split("/")
                    if (resName.size == 2) texts.add(resName[1])
                }
            } catch (_: Resources.NotFoundException) { }
            
            // Keeps strings of 1 to 100 characters inclusive, lowercased in the default locale.
            return texts.filter { it.isNotEmpty() && it.length <= 100 }.map { it.lowercase(Locale.getDefault()) }
        } catch (e: Throwable) {
            CrashGuard.report(e, ViewTextExtractor::class.java)
            return null
        }
    }

    @JvmStatic
    fun collectSiblingTexts(v: View): List<String>? {
        if (CrashGuard.isDisabled(ViewTextExtractor::class.java)) return null
        try {
            val out = mutableListOf<String>()
            ViewTree.parentGroup(v)?.let { parent ->
                ViewTree.children(parent).forEach { s -> 
                    if (s !== v) out.addAll(extractTexts(s)!!)
                }
            }
            return out
        } catch (e: Throwable) {
            CrashGuard.report(e, ViewTextExtractor::class.java)
            return null
        }
    }
    
    @JvmStatic
    fun containsAnyOf(texts: List<String>, needles: List<String>): Boolean {
        if (CrashGuard.isDisabled(ViewTextExtractor::class.java)) return false
        try {
            // Plain substring match: "pay now" matches needle "pay". A failure on one text counts
            // it as unmatched and the others are still checked.
            return texts.any { t ->
                var matched = false
                if (!CrashGuard.isDisabled(this)) {
                    try {
                        matched = needles.any { k -> t.contains(k) }
                    } catch (e: Throwable) {
                        CrashGuard.report(e, this)
                    }
                }
                matched
            }
        } catch (e: Throwable) {
            CrashGuard.report(e, ViewTextExtractor::class.java)
            return false
        }
    }

    fun extractTexts(view: View): List<String>? {
        if (CrashGuard.isDisabled(this)) return null
        try {
            val out = mutableListOf<String>()
            when (view) {
                is EditText -> {}
                is TextView -> view.text.toString().let {
                    if (it.isNotEmpty() && it.length < 100) out.add(it.lowercase(Locale.getDefault()))
                }
                else -> ViewTree.children(view).forEach { out.addAll(extractTexts(it)!!) }
            }
            return out
        } catch (e: Throwable) {
            CrashGuard.report(e, this)
            return null
        }
    }
}
