/*
 * Empty model class with no fields or methods.
 */
package com.rk.helper.model;

public class LoginModel {

}
