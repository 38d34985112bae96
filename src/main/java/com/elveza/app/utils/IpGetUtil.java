package com.elveza.app.utils;

import com.elveza.commonlib.common.Constants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server which address this device reaches it from. Runs off the main thread.
 */
public class IpGetUtil {

    /** The device's address as the server sees it, or null when the server can't be reached. */
    public static String getNetIp() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(Constants.BASE_URL + "api/publics/v1/getIp").openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line = reader.readLine();
                return line == null ? null : line.trim();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
