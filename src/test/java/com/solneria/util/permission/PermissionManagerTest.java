/*
 * Drives PermissionManager under Robolectric. A request from an Activity starts PermissionActivity
 * as a new task, and answer() runs that screen, checks its explanation text, grants or denies in
 * the shadow application and feeds the result back. Each test records the callback outcomes in
 * order. They show that a granted permission later goes straight to onNext and that a denied one
 * fails and is then refused from the same activity without asking. Asking again through the
 * Application opens the screen anew.
 */
package com.solneria.util.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.solneria.util.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /**
     * Each callback appends one entry, so the string compared at the end of a test lists the
     * outcomes in call order.
     */
    private final List<String> outcome = new ArrayList<>();

    private PermissionManager.PermissionCallback callback() {
        return new PermissionManager.PermissionCallback() {
            @Override
            public void onNext() {
                outcome.add("granted");
            }

            @Override
            public void onFail(List<String> permissions) {
                outcome.add("fail " + permissions);
            }

            @Override
            public void onRefuse(List<String> permissions) {
                outcome.add("refuse " + permissions);
            }
        };
    }

    /** Runs the rationale screen the manager opened, with the explanation the app set at start, and answers its request. */
    private void answer(Activity host, boolean grant, String explanation) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        // The manager must start the screen with FLAG_ACTIVITY_NEW_TASK and no other flag, since
        // getFlags is compared whole.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        // Built from the manager's Intent so that the screen sees the permissions it was asked
        // for; setup runs its creation, which issues the system request read back below.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        ListView explained = screen.findViewById(R.id.listview);
        // Row 0 of the screen's list must show the explanation text the test expects for this
        // permission.
        assertEquals(explanation, ((Map<?, ?>) explained.getAdapter().getItem(0)).get("permissionName"));
        if (grant) {
            // Granting in the shadow application makes later checks report these permissions as
            // granted, which lets the next request skip the screen.
            shadowOf(host.getApplication()).grantPermissions(asked);
        }
        int[] results = new int[asked.length];
        // Every asked permission gets the same answer, passed in with request code 1.
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(1, asked, results);
        // The screen must finish itself once it has the result.
        assertTrue(screen.isFinishing());
        shadowOf(host).getNextStartedActivity(); // the system's permission dialog
    }

    @Test
    public void grantedRequestGoesOnAndIsNotAskedAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager.getInstance(host).requestPermission(new String[]{Manifest.permission.CAMERA}, callback());
        answer(host, true, "相机权限");
        PermissionManager.getInstance(host).requestPermission(new String[]{Manifest.permission.CAMERA}, callback());
        // With the grant kept, the second request calls onNext at once and starts no screen.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("[granted, granted]", outcome.toString());
    }

    @Test
    public void deniedRequestFailsThenIsRefusedWithoutAsking() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager.getInstance(host).requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, callback());
        answer(host, false, "录音权限");
        PermissionManager.getInstance(host).requestPermission(new String[]{Manifest.permission.RECORD_AUDIO}, callback());
        // After a denial, asking again from the same activity starts nothing and reports onRefuse
        // instead of onFail.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("[fail [android.permission.RECORD_AUDIO], refuse [android.permission.RECORD_AUDIO]]", outcome.toString());
    }

    @Test
    public void deniedRequestIsAskedAgainFromTheApplication() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager.getInstance(host).requestPermission(new String[]{Manifest.permission.CAMERA}, callback());
        answer(host, false, "相机权限");
        // Through the Application the denied permission is asked again: the screen opens, and this
        // time the grant leads to onNext.
        PermissionManager.getInstance(host.getApplication()).requestPermission(new String[]{Manifest.permission.CAMERA}, callback());
        answer(host, true, "相机权限");
        assertEquals("[fail [android.permission.CAMERA], granted]", outcome.toString());
    }
}
