/*
 * Converts file contents to a Base64 string and back, using Base64Encrypt for both directions.
 * image2String reads the whole file into memory and encodes it. string2Image decodes a string and
 * writes the bytes to a path, reporting success as a boolean. The two methods share no state, and
 * main is a manual run that exercises both on fixed local paths and then prints a file extension.
 */
package pams.function.mdp.app.util;

import com.xdja.pams.common.util.Base64Encrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 文件在字符串之间转换的工具类。
 * 
 */

public class BASE64DecoderUtil {

    
    /**
     * 
     * 将文件转换成字字符串数据
     * @param imgFile 文件对象
     * @return 返回文件的字符串数据
     */
    public static String image2String(File imgFile) {

        // Both are declared outside the try so that data stays in scope for the encoding step
        // after it.
        InputStream in = null;
        byte[] data = null;

        try {
            in = new FileInputStream(imgFile);

            // The buffer is sized from available() and then filled by a single read call.
            data = new byte[in.available()];
            in.read(data);
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, including a missing file, gives null instead of a string, so
            // callers must check for null.
            return null;
        }

        // Encoding is reached only when the read succeeded and the stream was closed.
        Base64Encrypt encoder = new Base64Encrypt();
        String imageStringData = encoder.encodeStr(data);
        
        return imageStringData;
    }
    
    /**
     * 
     * 将文件的字符串数据转换成文件数据，并把文件输出到指定的目录下。
     * @param imageStringData 文件的字符串数据
     * @param destFile 文件输出目录
     * @return false when nothing was written, such as for bad input or an unwritable path
     */
    public static boolean string2Image(String imageStringData, String destFile) {
        // Catching Exception turns every failure into false: a null or undecodable string, and a
        // file that cannot be created.
        try {
            Base64Encrypt decoder = new Base64Encrypt();

            byte[] b = decoder.decode(imageStringData);

            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }

            // FileOutputStream creates destFile or truncates an existing file, and its parent
            // directory must already exist.
            OutputStream out = new FileOutputStream(destFile);

            out.write(b);
            out.flush();
            out.close();
            // True is returned only after write, flush and close have all returned normally.
            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    /**
     * 
     * App后台功能测试类。
     * @param args 参数
     */
    public static void main(String[] args) throws UnsupportedEncodingException {

        // These are Windows drive paths, so on other systems the read fails and image2String
        // returns null.
        String imgFile = "e:\\a.jpg";

        // The encoded string is discarded, so this call only shows whether reading and encoding
        // run.
        BASE64DecoderUtil.image2String(new File(imgFile));
        
        String imageBase64 = "iVBORw0KGgoAAAANSUhEUgAAAEQAAABECAYAAAA4E5OyAAAE7UlEQVR42u2aaYgcRRTHR7wI3kbFA+8j5EMEjYmKoqCooKKCghHEHHj7wSgEIkKiKB4oiIh+0A/mcGNcc2hiNkRzJ5vVNYnZxJhzXROiyc597uycz/fv2c72zPZMV3aqZzrhPSh2aaZrqn5V9d6/3hsfiZWZTxAIEAEiQASIABEgAkSACBABIkAEiAARIAJEgNRvhSJRb7pAB5J5yhbcGfj8njQ9viZKGXyZ14G88mucfLN6jXbaHD/dsyJCs/anKadp7HO703Ty7FL/D66MUH++6G0gGN+U9thRKGa78ccQ7Y3l6+r7632DMMz2wM8RSmmi7ZoPwfBe2BQfAuW8eX7aHs4Nq88v9/TRSRX9me3eFXqguOpUixXHx2zXLgwe8+A/310dhtnuWh6mRJ1QXI8yGN7T64cenw92pJT7+PQvZxjW49M0IKqr8dS6oUDGsD9RsY/+TCmBQDu7xU8berPNA3L7sjDtjOQcQ/AF3wZsJxDorx2T39uuDuMc9k0d/mxzfcjpc/104fwAbQtVh7I5mKs6ia4azvXtbUllGHDU+J6mRxnAwIBG8g7YUmVA79dY5Wq7682t6jCw+7aGctp8Xl1Axv0ULlulzkDWOCJYrQ/Zad7PDm4E7yK7iZw6p5fSNoIKkFRhXMQL0hXOaQ0CdQF5q2Jbn/mNn86v4i/s2sw/kkP6XHKwX+ndi78LOPqvhgM53FcwIKgCsGtvbEmU9fnwyqjjO5e2Bmh3NE9uWN065AsWTMOFgVWezkAwOUTwaZsTju9c/n2Q9sXdgaFNmB1LRDDbZa2lLf8x64wXO+J05YKg4ztX8Wf+TrgHQ6tS/YHP/g2LgkowruBVxq54ZkNM2XmOZwf+j8swtEt3bHuAea0zQY+tjtJDfDV/tj1uqM0zBnwNohFW2e42bKdmdYgtT2bM1h/J0lktJSjvdiVp9eHMUUjVfIWTkj3uU4jtfM+AxMaEIdgA6ZTZ9kA+2ZmiZljDc6oQb7j+Q9nWiipreAfNYJ2SK57gQGDIs07tHIRxHyvac+cNHp+bloQMB3oJh+UnXMibegpIZdLoybUxOpjMG3IfKveWpSHqZp0xlv+an3l0VeOg+BoN43lLWhGJI6QTIdBeYi2yg3XJfoaBHVJ5hHQnk5sOBHOZvHEw1E7i//FsV7R0NPBsIusSJKJrZcNSLjsVX6NgWNOIz/EusU5rTyxvKFcVkaYrmdw0IBj7BEsK8eWOchimwW9AwapAuVtDMrkpQOAIESXMibz6W4JqTaOHI8vVC9Sg3NkWpli2ePwAAQxEB3MC0BwqhvLndQvVoNy2LEzRjMdLmRhe26GMERWq5Tyc7FCqQKMWq0FBeA5nPFrKxGo9sirqmBVTTT6NXhxSgoIwrWun+HTuDEQA60BR5K7H8AuCMTZhGEfqHb4gooBuXhARxj0F5Ku95ZkzVNpautN194sbb6VQQ8HbNBSmUPxGMluHbtMC5F8+89a7CNqMYR4VOwsxFKuU/91S8kC4Np/35T1S7EYyyBzU9YuC9Mt/Ge1RK8I+4taBssc1fGRw+YOfeX3gknjz0pA3jkxrT6lsgCoeHGjaxfsGHOcdbSUo1uQSajxrj2S9AeSzXX2G83SrLFBpAI7KHhwrKoYohm3SmGaUH90JEAEiQASIABEgAkSACBABIkAEiAARICe8/Q96LAk3ZzbSsQAAAABJRU5ErkJggg==";
        // The URL-encoded copy is only printed. The raw string imageBase64 is what gets decoded.
        String encoded = URLEncoder.encode(imageBase64, "utf-8");
        // The boolean result is ignored, so a failed write only shows up as a printed stack trace.
        BASE64DecoderUtil.string2Image(imageBase64, "e:\\abCDrrr6666.png");
        System.out.println(encoded);

        String fileName = "2014.jpg";
        // split takes a regex, so the dot is escaped: "2014.jpg" gives ["2014", "jpg"], and
        // nameParts[1] prints "jpg".
        String[] nameParts=fileName.split("\\.");
        // For a name with no dot, split returns a single element and this index throws
        // ArrayIndexOutOfBoundsException.
        System.out.println(nameParts[1]);
    }

}
