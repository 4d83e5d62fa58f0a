package com.tech.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.tech.sdk.example.GameTest;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class ShareImageToQqTest extends GameTest {
    @Test
    public void imageToQqReachesTheQqStandInAndItsAnswerReachesUnity() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(game.game().getPackageManager()).installPackage(qq);
        File png = new File(game.game().getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        initAndAgree();
        game.run("share " + new JSONObject().put("structType", "image").put("imageData", png.getPath()));
        game.run("tap share_platform 2");
        JSONObject result = game.await("OnShareNotify");
        assertEquals(431110, result.getInt("R_CODE"));
        assertTrue(result.getString("R_MSG").contains("QQ is not available here"));
    }
}
