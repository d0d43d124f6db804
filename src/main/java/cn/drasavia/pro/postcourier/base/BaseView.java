/*
 * Callback contract: a tagged result with a message, or an error string.
 */
package cn.drasavia.pro.postcourier.base;

public interface BaseView<T> {

    void onSuccess(int tag, String msg, T result);

    void onFailure(int tag, String error);
}
