package com.lorravex.zl.view.activity.ocr;

/**
 * The package whose R holds the scan screens' resources (the library's own, the one they also
 * hand to the OCR managers).
 */
final class Res {
    private static final Res instance = new Res();

    static Res getInstance() {
        return instance;
    }

    String getPackageName() {
        return com.lorravex.zl.R.class.getPackage().getName();
    }
}
