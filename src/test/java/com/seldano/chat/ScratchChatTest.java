package com.seldano.chat;

import android.app.Activity;
import android.net.Uri;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.AppDependencies;
import com.seldano.chat.activities.ChatActivity;
import com.yoigo.doctorgo.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import testing.AppDriver;

public class ScratchChatTest extends ChatScreens {
    @Test
    public void explore() throws Exception {
        Activity home = home();
        ChatActivity chat = chat(home, "General practitioner");
        System.out.println("[chat] " + AppDriver.texts(chat));
        chat.findViewById(R.id.profile_button_2).performClick();
        driver.run(2500);
        System.out.println("[profile] " + driver.front().getClass().getName() + " " + AppDriver.texts(driver.front()));
        driver.front().findViewById(R.id.btOpenChatTop).performClick();
        driver.run(500);
        System.out.println("[after open chat] finishing=" + driver.front().isFinishing() + " next=" + Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // attachment
        chat.findViewById(R.id.attachment_button).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        System.out.println("[pick] " + pick.intent);
        File png = new File(chat.getCacheDir(), "photo.png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        driver.run(3000);
        System.out.println("[room] " + server.chat.room(userHash, 1));
        System.out.println("[chat2] " + AppDriver.texts(chat) + " items=" + chat.messages);
        server.chat.postProfessionalMessage(userHash, 1, "Mire https://info.example/guia o llame a tel:900100200");
        driver.run(4500);
        System.out.println("[chat3] " + AppDriver.texts(chat));
        RecyclerView rv = chat.findViewById(R.id.chatRecyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View v = rv.getChildAt(i);
            android.view.View img = v.findViewById(R.id.image);
            if (img != null) { img.performClick(); driver.run(4000); System.out.println("[viewer] " + driver.front().getClass().getName() + " fin=" + driver.front().isFinishing() + " " + AppDriver.texts(driver.front())); }
        }
        System.out.println("[log] " + server.backend.log());
    }
}
