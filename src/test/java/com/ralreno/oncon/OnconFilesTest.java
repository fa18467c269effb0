/*
 * Checks files moving through the IM core in two stages. First a Fastdfs client over HTTP uploads
 * a small file to the test backend and downloads it by the returned id, comparing bytes; then two
 * accounts on a local ProsodyServer send that file as an IM FILE message and the receiver's
 * loadFile fetches it. setUp starts the backend and logs in "u1" so uploads have an owner;
 * tearDown stops the backend. A second test expects an upload of a nonexistent path to be refused
 * with status "1" and a fixed message.
 */
package com.ralreno.oncon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.common.account.rn.RNBridge;
import com.facebook.react.bridge.ReadableMap;
import com.melvezo.maojiuhui.MyApplication;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;
import com.ralreno.oncon.net.fastdfs.Fastdfs;
import com.ralreno.oncon.net.fastdfs.FastdfsFactory;
import com.solneria.im.IMModule;
import com.solneria.im.MessageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.backend.BackendServer;

/** L9: files go up to the FastDFS proxy and come back by their id; a file another user sends comes down in full. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class OnconFilesTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = ImHost.backend();
        // OnconSDK.getCurrentUUID reads this login as the upload's owner.
        OnconSDK.setLoginInfo(com.ralreno.oncon.app.auth.LoginInfo.Builder.loginInfoDefault("u1").build());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void uploadThenDownload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File src = new File(context.getFilesDir(), "voice.amr");
        // Any small content works; only byte equality is checked later.
        Files.write(src.toPath(), "#!AMR voice".getBytes(StandardCharsets.UTF_8));
        Fastdfs fastdfs = FastdfsFactory.create(FastdfsFactory.NetworkType.HTTP);

        // A status of "0" means success, and getObj then holds the file id as a String.
        NetInterfaceStatusDataStruct up = fastdfs.uploadFile(src.getPath(), OnconSDK.getCurrentUUID(), Fastdfs.Biztype_Message);
        assertEquals("0", up.getStatus());
        String fileId = (String) up.getObj();
        assertTrue(fileId, fileId.startsWith("group1/M00/"));

        File dst = new File(context.getFilesDir(), "copy.amr");
        // Download reports success as int 0, unlike upload's String status.
        assertEquals(0, fastdfs.downloadFile(fileId, dst.getPath()));
        assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(dst.toPath()));

        // u2 sends u1 the file over the IM server; u1's copy has no local path: JS's loadFile fetches the full file to it
        ProsodyServer xmpp = new ProsodyServer().account("13800000001", "token1").account("13800000002", "token2").start();
        // The finally block stops the XMPP server even when an assertion fails.
        try {
            // Points the core at this server's port before the bridge logs in.
            ProsodyServer.pointAt(context, xmpp.port());
            RNBridge js = ImHost.bridge();
            IMModule im = js.module(IMModule.class);
            js.call(im, "login", "[{uuid: '13800000002', token: 'token2'}]");
            // Both parts must appear in the same event, so the wait ends on a successful
            // connection.
            assertTrue(ImHost.waitFor(() -> ImHost.sentToJS(js, "connStatus", "status=1")));
            // The answer's data.imID identifies the message on both sides and is matched in later
            // events.
            String id = ((ReadableMap) ImHost.answer(js.call(im, "sendMessage", "[{imType: '" + MessageType.FILE + "', imReceiver: '13800000001', imMode: 'chat', imFilePath: '"
                    + src.getPath() + "', imFileName: 'voice.amr'}]"))).getMap("data").getString("imID");
            // imStatus=0 with this id marks the message as sent; waiting for it keeps the logout
            // from cutting it off on its way.
            assertTrue(ImHost.waitFor(() -> ImHost.sentToJS(js, "msgSendStatusChanged", "imStatus=0", id)));
            js.call(im, "logout", "[]");
            // Reusing the bridge, the receiver logs in and gets the message.
            js.call(im, "login", "[{uuid: '13800000001', token: 'token1'}]");
            assertTrue(js.toJS.toString(), ImHost.waitFor(() -> ImHost.sentToJS(js, "msgReceive", id)));
            // The dialog is the sender's mobile, the peer this message is kept under on the
            // receiver's side.
            js.call(im, "loadFile", "[{imID: '" + id + "', imDialog: '13800000002'}]");
            // loadFile's result is not awaited; the stored attachment gaining a filePath marks the
            // download as done.
            assertTrue(ImHost.waitFor(() -> IMDataManager.getInstance().getMessageById("13800000002", id).attachement.filePath != null));
            // Full byte equality shows the whole file came down.
            assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(new File(IMDataManager.getInstance().getMessageById("13800000002", id).attachement.filePath).toPath()));
            js.call(im, "logout", "[]");
        } finally {
            xmpp.stop();
        }
    }

    @Test
    public void uploadOfMissingFileIsRefused() {
        Fastdfs fastdfs = FastdfsFactory.create(FastdfsFactory.NetworkType.HTTP);
        // A path that does not exist, so no file can be read for the upload.
        NetInterfaceStatusDataStruct up = fastdfs.uploadFile("/no/such/file.amr", OnconSDK.getCurrentUUID(), Fastdfs.Biztype_Message);
        // Refused with status "1" rather than "0".
        assertEquals("1", up.getStatus());
        assertEquals("local file is null or not exists", up.getMessage());
    }
}
