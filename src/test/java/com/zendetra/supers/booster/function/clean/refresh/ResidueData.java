package com.zendetra.supers.booster.function.clean.refresh;

import android.content.Context;

import com.zendetra.supers.booster.TestApp;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The residue server is not here: its answer, one folder of one package, is handed to the
 * requester's listener as Volley hands it on, and the app's own parsing takes it from there.
 */
public final class ResidueData {

    private ResidueData() {
    }

    public static void served(String path, String pkgName, String appName) {
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"code\":\"1\",\"requestAgain\":false,\"batchs\":[{\"batchId\":1,\"md5\":\"m\","
                + "\"residueData\":[{\"pathId\":\"7\",\"path\":\"" + path + "\",\"pkgs\":[{\"pkgName\":\""
                + pkgName + "\",\"names\":{\"en\":\"" + appName + "\"}}]}]}]}";
        new ResidueResponseListener(ResidueRequester.getInstance(context))
                .onResponse(json.getBytes(StandardCharsets.UTF_8));
        TestApp.idleUntil(() -> !RefreshController.getInstance(context).getResiduePaths(pkgName).isEmpty());
    }
}
