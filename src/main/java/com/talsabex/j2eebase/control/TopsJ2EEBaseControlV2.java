package com.talsabex.j2eebase.control;

/**
 * 业务控制类的基类
 */
public abstract class TopsJ2EEBaseControlV2 {
}
