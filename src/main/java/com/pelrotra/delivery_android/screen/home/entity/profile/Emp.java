package com.pelrotra.delivery_android.screen.home.entity.profile;

import java.io.Serializable;

/**
 * The "emp" object of a profile. The app reads none of its keys.
 */
public class Emp implements Serializable {
}
