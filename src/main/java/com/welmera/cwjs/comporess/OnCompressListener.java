/*
 * Callback interface with three hooks for a compression task: its start, its resulting file, and a
 * failure with the thrown error.
 */
package com.welmera.cwjs.comporess;

import java.io.File;

public abstract interface OnCompressListener {
    public abstract void onStart();

    public abstract void onSuccess(File paramFile);

    public abstract void onError(Throwable paramThrowable);
}
