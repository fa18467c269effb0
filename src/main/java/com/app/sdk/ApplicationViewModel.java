/*
 * Keeps the Application given at construction so a view model can reach it; getApplication casts
 * it, without checking, to whatever Application subtype the caller asks for.
 */
package com.app.sdk;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

/**
 * 带有Application的ViewModel
 */
public class ApplicationViewModel extends androidx.lifecycle.ViewModel {

    @SuppressLint("StaticFieldLeak")
    private Application application;
    public ApplicationViewModel(@NonNull Application application) {
        this.application = application;
    }

    @NonNull
    public <T extends Application> T getApplication() {
        return (T) application;
    }

}
