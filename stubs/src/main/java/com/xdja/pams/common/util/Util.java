package com.xdja.pams.common.util;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.codehaus.jackson.map.ObjectMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the platform's utility class: JSON with Jackson 1, UTF-8 responses, empty checks.
 */
public class Util {

    private static final Logger log = LoggerFactory.getLogger(Util.class);

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJsonStr(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The bean read from the JSON text, or null when the text does not parse into it.
     */
    public static <T> T readValue(String text, Class<T> type) {
        try {
            return MAPPER.readValue(text, type);
        } catch (Exception e) {
            log.warn("json parse failed: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Reads a generic bean: type with its type parameters, for example PageBean of ExceptionBean.
     */
    public static <T> T readValue(String text, Class<T> type, Class<?>... parameters) {
        try {
            return MAPPER.readValue(text, MAPPER.getTypeFactory().constructParametricType(type, parameters));
        } catch (Exception e) {
            log.warn("json parse failed: {}", e.getMessage());
            return null;
        }
    }

    public static void writeUtf8JSON(HttpServletResponse response, String json) {
        write(response, "application/json;charset=UTF-8", json);
    }

    public static void writeUtf8Text(HttpServletResponse response, String text) {
        write(response, "text/html;charset=UTF-8", text);
    }

    private static void write(HttpServletResponse response, String contentType, String body) {
        response.setContentType(contentType);
        try {
            if (body != null) {
                response.getWriter().write(body);
            }
            response.getWriter().flush();
        } catch (IOException e) {
            log.error("writing the response failed", e);
        }
    }

    public static boolean varCheckEmp(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
