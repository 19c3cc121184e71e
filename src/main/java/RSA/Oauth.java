/*
 * Sends the local license material to a remote service and reports whether the service accepts it.
 * sendCRT reads the service url from the oauth resource bundle and posts the JSON built by KeyData
 * as the form field data. It then reads code and msg from the JSON reply, and only a code of ok
 * yields true.
 */
package RSA;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ResourceBundle;

import net.dongliu.requests.Requests;
import net.dongliu.requests.Response;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;

/**
 * 提交软件应用数据到指定地址 oauth.properties
 * 生成硬件数据 HardData
 * 根据返回结果判断校验是否通过
 * 
 */
public class Oauth {
    static byte[] data = null;
    static PublicKey publicKey = null;
    static PrivateKey privateKey = null;
    static String algorithm = "SHA1WithRSA";
    private String license = "/resources/license.key";
    private String publickey = "/resources/public.key";

    public boolean sendCRT() throws IOException, URISyntaxException {
        boolean tag = false;
        // The bundle must be named oauth and contain a url key, otherwise getBundle or getString
        // throws MissingResourceException.
        String oauthurl = ResourceBundle.getBundle("oauth").getString("url");
        String data = KeyData();
        Response<String> res2 = Requests.post(oauthurl).addParam("data",data).text();
        String text = res2.getBody();
        // An empty or missing body skips parsing and returns false.
        if(StringUtils.isNotEmpty(text)){
            JSONObject object = JSON.parseObject(text);
            String code = object.getString("code");
            String msg = object.getString("msg");
            switch (code){
                case "ok":
                    // msg is compared with the local hardware code only to choose the printed
                    // message; either way the result is true.
                    if(msg.equals(getEvnCode())){
                        System.out.println("校验通过");
                    }else{
                        System.out.println("校验通过,但是硬件环境发生变化！");
                    }
                    tag = true;
                    break;
                case "error":
                    // With no break, an error reply prints msg and then also the generic failure
                    // line; tag stays false.
                    System.out.println(msg);
                default:
                    System.out.println("验证出错");
            }
        }
        return  tag;
    }

    private String KeyData() throws IOException, URISyntaxException {
        JSONObject json = new JSONObject();
        byte[] pub = Files.readAllBytes(Paths.get(getpath(publickey)));
        byte[] lic = Files.readAllBytes(Paths.get(getpath(license)));
        // The code, the raw license signature and the Base64-decoded public key all go in as byte
        // arrays, left to the JSON library's byte-array encoding.
        json.put("apply",getEvnCode().getBytes());
        json.put("license",lic);
        json.put("publickey",Base64.decodeBase64(pub));
        return JSON.toJSONString(json);
    }

    private URI getpath(String path) throws URISyntaxException {
        // Paths start with a slash, so they resolve from the classpath root; a missing resource
        // gives null here and toURI then fails.
        URL url = this.getClass().getResource(path);
        return url.toURI();
    }

    private String getEvnCode() {
        HardData hardData = new HardData();
        return hardData.getEvnCode();
    }

}
