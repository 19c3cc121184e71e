/*
 * Derives a machine code by running wmic queries and hashing the CPU id together with
 * ServletContext.context; every signing and verifying class calls getEvnCode.
 */
package RSA;

import com.velletix.asset_yw.tools.ServletContext;

import java.io.IOException;
import java.util.Scanner;

import util.security.MD5;

public class HardData {

    public String getEvnCode() {
        // The result is the two MD5.md5 outputs joined, CPU part first, so a change in either
        // source changes the code.
        return MD5.md5(getCpuSerial()) + MD5.md5(ServletContext.context);
    }

    public static String getCpuSerial() {
        return exec("wmic", "cpu", "get", "ProcessorId");
    }

    public static String getBiosSerial() {
        return exec("wmic", "bios", "get", "SerialNumber");
    }

    public static String getMotherboardSerial() {
        return exec("wmic", "baseboard", "get", "SerialNumber");
    }

    public static String getIdeSerial() {
        return exec("wmic", "diskdrive", "get", "SerialNumber");
    }

    private static String exec(String... cmd) {
        String result = null;
        Scanner sc = null;
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            // Nothing is sent to wmic, so its input is closed before its output is read.
            process.getOutputStream().close();
            sc = new Scanner(process.getInputStream());
            sc.next(); //省略结果中的标题一行
            result = sc.next(); //序列号
        } catch (IOException e) {
            System.err.println("执行wmic错误!" + e.getMessage());
        } finally {
            if (sc != null) {
                sc.close();
            }
        }
        return result;
    }
}
