/*
 * Empty class with no fields or methods.
 */
package com.lorvirel.eb.tools.near.activity;

public class NearHospitalActivity {
}
