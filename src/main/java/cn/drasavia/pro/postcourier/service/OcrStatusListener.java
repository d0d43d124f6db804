/*
 * Callbacks the OCR service uses to report model load and recognition outcomes.
 */
package cn.drasavia.pro.postcourier.service;

public interface OcrStatusListener {

    void onLoadModelSuccessed();

    void onLoadModelFailed();

    void onRunModelSuccessed( String phoneNum);

    void onRunModelFailed();
}
