/*
 * Drives the Extend facade against the shipped config, Robolectric's settings and the
 * RecordingPlugin listed in META-INF/services. Tests change config through reflection on
 * AppConfig's Properties, read plugin calls from the end of RecordingPlugin.calls, and collect
 * callback answers in answers, so each test can check how plugin calls, channel calls and
 * callbacks interleave.
 */
package com.belrabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.belrabex.plugin.PluginNode;
import com.belrabex.utility.AppConfig;
import com.sun.net.httpserver.HttpServer;
import com.sytatro.bdyx.uc9game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExtendTest {
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).create().get();
    private final Extend extend = Extend.getInstance();
    private final List<String> answers = new ArrayList<String>();
    /**
     * onSuccess notes the node the plugin passed back; onFailed notes how many plugin calls had
     * been made by then, which shows when the failure came.
     */
    private final BaseCallBack callBack = new BaseCallBack() {
        @Override
        public void onSuccess(Object... param) {
            answers.add("success " + param[0]);
        }

        @Override
        public void onFailed(Object... param) {
            answers.add("failed after " + RecordingPlugin.calls.size());
        }
    };

    private static void setConfig(String key, String value) throws Exception {
        // Writes into the Properties object AppConfig holds now; AppConfig.init swaps in a new
        // one, so a value set here lasts only until the next init.
        Field field = AppConfig.class.getDeclaredField("config");
        field.setAccessible(true);
        ((Properties) field.get(AppConfig.getInstance())).setProperty(key, value);
    }

    /**
     * fromEnd 1 is the newest call, 2 the one before it; fewer calls than fromEnd throws
     * IndexOutOfBoundsException.
     */
    private static Object[] lastCall(int fromEnd) {
        return RecordingPlugin.calls.get(RecordingPlugin.calls.size() - fromEnd);
    }

    @Test
    public void channelTypesAndExtras() throws Exception {
        assertEquals(9, extend.getChannelType());
        assertEquals(9, extend.getParentChannelType());
        assertEquals("", extend.getExtrasConfig("Adappid"));
        // Without parent_channelcode the parent type follows the channel type; setting it changes
        // only the parent.
        setConfig("parent_channelcode", "12");
        assertEquals(12, extend.getParentChannelType());
        assertEquals(9, extend.getChannelType());
    }

    @Test
    public void deviceIdAndOaid() {
        // Checked before any oaid setting is written: an unset oaid comes back as "", not null.
        assertEquals("", extend.getOAID(activity));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Settings.Secure.putString(activity.getContentResolver(), "oaid", "oaid-42");
        assertEquals("a1b2c3", extend.getDeviceID(activity));
        assertEquals("oaid-42", extend.getOAID(activity));
    }

    @Test
    public void realNameRegisterIsAlwaysSupported() {
        assertTrue(extend.isFunctionSupported(FuncType.REAL_NAME_REGISTER));
        assertFalse(extend.isFunctionSupported(FuncType.SPLASH));
    }

    @Test
    public void uploadNodeReachesTheServer() throws Exception {
        BlockingQueue<String> bodies = new ArrayBlockingQueue<String>(1);
        // Port 0 lets the system pick a free port, which is then written into node_url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/node", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(exchange.getRequestMethod() + " " + new String(in.readAllBytes(), "UTF-8"));
            }
            // Length -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            setConfig("node_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/node");
            extend.uploadNode(activity, "level_1", "first win");
            // uploadNode returns before sending, so the test waits up to 10 s; poll gives null on
            // timeout and the comparison fails.
            assertEquals("POST nodeId=level_1&label=first+win", bodies.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pluginCallsCarryNodeArgumentsAndCallback() {
        extend.callPlugin(activity, FuncType.SHARE, "a", "b");
        assertEquals(PluginNode.AT_CALL_EXTEND_FUNCTION, lastCall(1)[0]);
        // The overload without a callback passes null, so RecordingPlugin answers nothing for this
        // call.
        assertNull(lastCall(1)[1]);
        // infos arrive as one nested array, the third element of params.
        assertArrayEquals(new Object[]{activity, FuncType.SHARE, new Object[]{"a", "b"}}, (Object[]) lastCall(1)[2]);

        extend.callPlugin(activity, FuncType.SHARE, callBack, "c");
        extend.callPluginAD(activity, FuncType.CUSTOM, callBack, "d");
        assertArrayEquals(new Object[]{activity, FuncType.SHARE, new Object[]{"c"}}, (Object[]) lastCall(2)[2]);
        assertArrayEquals(new Object[]{activity, FuncType.CUSTOM, new Object[]{"d"}}, (Object[]) lastCall(1)[2]);
        // callPluginAD uses the extend-function node, not CALL_AD.
        assertEquals(PluginNode.AT_CALL_EXTEND_FUNCTION, lastCall(1)[0]);

        extend.callAD(activity, FuncType.CUSTOM, "reward", callBack, "e");
        assertEquals(PluginNode.CALL_AD, lastCall(1)[0]);
        assertArrayEquals(new Object[]{activity, FuncType.CUSTOM, "reward", new Object[]{"e"}}, (Object[]) lastCall(1)[2]);
        // One answer per call that had a callback, each naming the node RecordingPlugin echoed
        // back.
        assertEquals(List.of("success AT_CALL_EXTEND_FUNCTION", "success AT_CALL_EXTEND_FUNCTION",
                "success CALL_AD"), answers);
    }

    @Test
    public void callFunctionsTellPluginsThenTheChannel() {
        int before = RecordingPlugin.calls.size();
        // Without infos, params holds only the activity and the type.
        assertEquals("", extend.callFunction(activity, FuncType.ENTER_BBS));
        assertArrayEquals(new Object[]{activity, FuncType.ENTER_BBS}, (Object[]) lastCall(1)[2]);
        extend.callFunctionWithParams(activity, FuncType.SHARE, "x");
        assertArrayEquals(new Object[]{activity, FuncType.SHARE, new Object[]{"x"}}, (Object[]) lastCall(1)[2]);

        User.getInstance().setUserInfo("user-7");
        // Two plugin calls follow: the function with its infos, then one carrying the user info
        // set just above.
        extend.callFunctionWithParamsCallBack(activity, FuncType.REAL_NAME_REGISTER, callBack, "y");
        assertEquals(before + 4, RecordingPlugin.calls.size());
        assertArrayEquals(new Object[]{activity, FuncType.REAL_NAME_REGISTER, new Object[]{"y"}}, (Object[]) lastCall(2)[2]);
        assertArrayEquals(new Object[]{activity, 10087, new Object[]{"user-7"}}, (Object[]) lastCall(1)[2]);
        // Only the failure arrives, after all four plugin calls; since RecordingPlugin answers any
        // non-null callback, the plugin calls here got none.
        assertEquals(List.of("failed after " + (before + 4)), answers);
    }
}
