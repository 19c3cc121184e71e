/*
 * Holds one shared constant, SIZE, fixed at 20.
 */
package com.velletix.asset_yw.itf;

/**
 * 分页信息
 */

public class PageSize {
  public static final int SIZE = 20;
}
