package com.ralreno.oncon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.common.account.rn.RNBridge;
import com.melvezo.maojiuhui.MyApplication;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;
import com.ralreno.oncon.net.fastdfs.Fastdfs;
import com.ralreno.oncon.net.fastdfs.FastdfsFactory;
import com.solneria.im.IMModule;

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

/** L9: files go up to the FastDFS proxy and come back by their id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.melvezo.maojiuhui.MyApplication")
public class OnconFilesTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = ImHost.backend();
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
        Files.write(src.toPath(), "#!AMR voice".getBytes(StandardCharsets.UTF_8));
        Fastdfs fastdfs = FastdfsFactory.create(FastdfsFactory.NetworkType.HTTP);

        NetInterfaceStatusDataStruct up = fastdfs.uploadFile(src.getPath(), OnconSDK.getCurrentUUID(), Fastdfs.Biztype_Message);
        assertEquals("0", up.getStatus());
        String fileId = (String) up.getObj();
        assertTrue(fileId, fileId.startsWith("group1/M00/"));

        File dst = new File(context.getFilesDir(), "copy.amr");
        assertEquals(0, fastdfs.downloadFile(fileId, dst.getPath()));
        assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(dst.toPath()));

        // a received file message has no local path: JS's loadFile fetches the full file to the message
        SIXmppMessage got = new SIXmppMessage();
        got.id = "f1";
        got.threadId = got.from = "u2";
        got.contentType = SIXmppMessage.ContentType_File;
        got.sourceType = SIXmppMessage.SourceType.RECEIVE_MESSAGE;
        got.time = System.currentTimeMillis();
        got.attachement.fileUrl = fileId; // a file message names its file by url
        got.attachement.filename = "copy.amr";
        IMDataManager.getInstance().initDb(context, "u1"); // as the IM login opens u1's data
        IMDataManager.getInstance().insertMessage("u2", "u2", got, SIXmppThreadInfo.Type.P2P);
        RNBridge js = ImHost.bridge();
        js.call(js.module(IMModule.class), "loadFile", "[{imID: 'f1', imDialog: 'u2'}]");
        assertTrue(ImHost.waitFor(() -> IMDataManager.getInstance().getMessageById("u2", "f1").attachement.filePath != null));
        assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(new File(IMDataManager.getInstance().getMessageById("u2", "f1").attachement.filePath).toPath()));
    }

    @Test
    public void uploadOfMissingFileIsRefused() {
        Fastdfs fastdfs = FastdfsFactory.create(FastdfsFactory.NetworkType.HTTP);
        NetInterfaceStatusDataStruct up = fastdfs.uploadFile("/no/such/file.amr", OnconSDK.getCurrentUUID(), Fastdfs.Biztype_Message);
        assertEquals("1", up.getStatus());
        assertEquals("local file is null or not exists", up.getMessage());
    }
}
