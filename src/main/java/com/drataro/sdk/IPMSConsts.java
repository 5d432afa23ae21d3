package com.drataro.sdk;

/**
 * Marks the classes of the push SDK (PMS).
 */
public interface IPMSConsts {
}
