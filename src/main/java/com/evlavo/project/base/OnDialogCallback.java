/*
 * Callback a dialog calls with its typed result.
 */
package com.evlavo.project.base;

public interface OnDialogCallback<T> {
    void onClick(T t);
}
