package restmp;

import android.content.Context;
import android.content.res.Resources;
import com.yoigo.doctorgo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ResCheckTmpTest {
    @Test public void resources() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Resources r = c.getResources();
        assertEquals("DoctorGo", c.getString(R.string.app_name));
        assertTrue("12345678Z".matches(c.getString(R.string.dni_validation)));
        assertTrue("X1234567L".matches(c.getString(R.string.nie_validation)));
        assertTrue("612345678".matches(c.getString(R.string.mobile_number_validation)));
        assertEquals("Titular del contrato: <b>NIF 1</b>", String.format(c.getString(R.string.register_client_id_contract_number), "NIF", "1"));
        assertTrue(c.getString(R.string.login_create_account_link).contains(c.getString(R.string.login_create_account)));
        assertEquals(3, r.getStringArray(R.array.register_form_type_doc_values).length);
        assertEquals(c.getString(R.string.genre_male), r.getStringArray(R.array.user_data_form_genre_values)[1]);
        assertEquals("2 resultados", r.getQuantityString(R.plurals.mediquomd_search_results, 2, 2));
        assertNotNull(c.getDrawable(R.drawable.smiley));
        assertEquals(0x7f0808fd, R.drawable.smiley);
        assertEquals(app.core.R_id.tvTitle, R.id.tvTitle);
        assertTrue(c.getDrawable(R.drawable.list_separator) instanceof android.graphics.drawable.GradientDrawable);
        assertNotNull(android.view.animation.AnimationUtils.loadAnimation(c, R.anim.fade_in_out));
        assertTrue(r.openRawResource(R.raw.videocall_short).available() > 0);
        assertFalse(r.getBoolean(R.bool.disable_app_signing_check_control));
        assertTrue(r.getDimensionPixelSize(R.dimen.title_bar_height) > 0);
        assertNotEquals(0, c.getColor(R.color.seldano_severity5));
        android.app.AlertDialog d = new android.app.AlertDialog.Builder(c, R.style.seldano_alertDialogCustom).setMessage("x").create();
        assertNotNull(d);
        assertEquals(R.attr.codeBoxErrorMessage, R.styleable.ClientTypePromotionalCodeBox[0]);
    }
}
