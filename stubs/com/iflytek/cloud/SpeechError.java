/*
 * Stand-in for the iFlytek speech SDK, which no registry serves: an error that ends a synthesis.
 */
package com.iflytek.cloud;

public final class SpeechError
{
    private final int code;

    private final String description;

    public SpeechError(int code, String description)
    {
        this.code = code;
        this.description = description;
    }

    public int getErrorCode()
    {
        return code;
    }

    public String getErrorDescription()
    {
        return description;
    }
}
