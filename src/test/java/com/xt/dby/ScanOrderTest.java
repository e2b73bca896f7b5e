/*
 * Tests the scan-to-order flow. A page's JavaScript bridge opens the order screen, which asks the
 * scanner for a result. The scanner is fed generated camera frames, and the decoded code either
 * opens the order details fetched from the portal or is refused. Results are handed back by hand
 * with receiveResult, so each screen's reaction to the screen it started is tested in turn.
 */
package com.xt.dby;

import android.app.Activity;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.xt.dby.base.JavaScriptBean;
import com.xt.dby.ui.MipcaActivityCapture;
import com.xt.dby.ui.OrderActivity;
import com.xt.dby.ui.OrderInfoActivity;
import com.xt.dby.ui.PlatformActivity;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanOrderTest extends AppTestSupport {
    /**
     * Field ids, listed in the same order as the expected values in the details test.
     */
    private static final int[] FIELDS = {R.id.tv_compName, R.id.tv_pingming, R.id.tv_luhao, R.id.tv_paihao,
            R.id.tv_pihao, R.id.tv_guige, R.id.tv_lilun, R.id.tv_shengchanrq, R.id.tv_zhishu,
            R.id.tv_chuchangrq, R.id.tv_fahuoqy, R.id.tv_chehao, R.id.tv_kehu};

    /** A camera preview frame (NV21) showing the QR code of the given text, or nothing. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width*height luminance bytes plus half as many again for colour, so a 640x480
        // preview needs 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // Setting every byte to 255 gives a white frame in which no code can be found.
        Arrays.fill(data, (byte) 255);
        if (text != null) {
            // The code is drawn height pixels square into the top-left of the luminance plane,
            // with dark modules written as 0.
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
            for (int y = 0; y < qr.getHeight(); y++) {
                for (int x = 0; x < qr.getWidth(); x++) {
                    data[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return data;
    }

    /** Opens the order page, and with it the scanner, from a page's AppObj.scanCode. */
    private static OrderActivity order() throws Exception {
        // The bridge is taken from the WebView of the page tagged 0, under the name AppObj.
        PlatformActivity platform = Robolectric.buildActivity(PlatformActivity.class).setup().get();
        WebView web = platform.findViewById(R.id.vp_content).findViewWithTag(0).findViewById(R.id.wv_common);
        ((JavaScriptBean) shadowOf(web).getJavascriptInterface("AppObj")).scanCode();
        return next(platform);
    }

    /** Opens the scanner and shows it a QR code of the given text. */
    private static OrderActivity scan(String text) throws Exception {
        OrderActivity order = order();
        IntentForResult request = shadowOf(order).getNextStartedActivityForResult();
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, request.intent).setup().get();
        // The scanner's private camera is read so that frames can be pushed through its preview
        // callback.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        // A blank frame must not finish the scanner; only a frame that decodes does.
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        assertFalse(capture.isFinishing());
        // The code carries the text Base64-encoded. The details test shows that the order screen
        // recovers the #-separated parts from it.
        shadowOf(camera).invokePreviewCallback(frame(camera, new String(Base64.encodeBase64(text.getBytes()))));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The scanner's own result intent is delivered to the order screen by hand, in place of
        // the framework doing it.
        shadowOf(order).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        return order;
    }

    @Test
    public void scannedOrderShowsItsDetailsAndBackClosesBoth() throws Exception {
        OrderActivity order = scan("d53f50ac5f9c4f5dbbc56dda3a3248a6#0131#456");
        IntentForResult request = shadowOf(order).getNextStartedActivityForResult();
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, request.intent).setup().get();
        // The details come from the portal, so this waits until the last field has been filled.
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_kehu)).length() > 0);
        String[] expected = {"d53f50ac5f9c4f5dbbc56dda3a3248a6", "螺纹钢", "456", "HRB400E", "0131", "Φ25*12000",
                "2.312", "2026-11-20", "56", "2026-11-25", "上海宝山仓库", "沪A12345", "华东钢材贸易有限公司"};
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(expected[i], ((TextView) info.findViewById(FIELDS[i])).getText().toString());
        }

        info.findViewById(R.id.iv_back).performClick();
        assertTrue(info.isFinishing());
        // Passing the details screen's result code back to the order screen finishes the order
        // screen too.
        shadowOf(order).receiveResult(request.intent, shadowOf(info).getResultCode(), null);
        assertTrue(order.isFinishing());
    }

    @Test
    public void cancelledScanClosesTheOrderPage() throws Exception {
        OrderActivity order = order();
        // A cancelled scan finishes the order screen without opening the details.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(order.isFinishing());
    }

    @Test
    public void codeWithoutThreePartsIsRefused() throws Exception {
        OrderActivity order = scan("d53f50ac5f9c4f5dbbc56dda3a3248a6#0131");
        // A code with two parts instead of three is refused with a toast, and the order screen
        // closes.
        assertEquals("扫瞄的二维码格式不对！", toast());
        assertTrue(order.isFinishing());
    }

    @Test
    public void unknownOrderToastsAndLeavesFieldsEmpty() throws Exception {
        OrderActivity order = scan("d53f50ac5f9c4f5dbbc56dda3a3248a6#9999#456");
        // An unknown middle part still opens the details screen, which then shows a toast and
        // leaves its fields empty.
        OrderInfoActivity info = next(order);
        waitFor(() -> toast() != null);
        assertEquals("查询失败！", toast());
        assertEquals(0, ((TextView) info.findViewById(R.id.tv_compName)).length());
        info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key finishes the details screen with result code 200.
        assertEquals(200, shadowOf(info).getResultCode());
        assertTrue(info.isFinishing());
    }
}
