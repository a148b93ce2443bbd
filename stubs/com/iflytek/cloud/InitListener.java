/*
 * Stand-in for the iFlytek speech SDK, which no registry serves: told when a synthesizer is initialised.
 */
package com.iflytek.cloud;

public interface InitListener
{
    int SUCCESS = 0;

    void onInit(int code);
}
