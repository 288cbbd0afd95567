/*
 * Stand-in for the WAMS ad service, which no registry serves: the ad providers' manager handed to
 * onAppStartLoaded. It has no providers.
 */
package com.wamslib.manager;

public class ProviderManager {
}
