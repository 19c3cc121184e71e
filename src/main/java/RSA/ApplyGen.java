/*
 * Writes this machine's hardware code, built by HardData, to resources/apply.key under the
 * classpath root, creating the directory first; keygen later reads that file and signs it.
 */
package RSA;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * 生成硬件锁
 */
public class ApplyGen {
    static byte[] data = null;
    /** apply所在的系统路径 */
    final String apply = new File(URI.create(ApplyGen.class.getResource("/").toString())).getPath() + "/resources/apply.key";

    @SuppressWarnings("unused")
    public void init() throws Exception {
        // Bytes use the platform default charset, the same conversion the verifiers apply when
        // they recompute the code, so both sides must agree on it.
        data = getEvnCode().getBytes();
        /** 写入硬件锁文件，resources目录不存在时先创建 */
        Files.createDirectories(Paths.get(apply).getParent());
        Path paths = Files.write(Paths.get(apply), data);
        if (paths != null) {
            System.out.println("硬件锁生成完毕");
        }
    }

    /** 组装硬件号方法 */
    private String getEvnCode() {
        HardData hardData = new HardData();
        return hardData.getEvnCode();
    }

    public static void main(String[] args) throws Exception {
        ApplyGen genKey = new ApplyGen();
        genKey.init();
    }

}
