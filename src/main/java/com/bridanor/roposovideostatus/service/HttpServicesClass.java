/*
 * Sends an empty POST to one address and keeps the status code, the status message and, for a
 * 200 answer, the body as text.
 */
package com.bridanor.roposovideostatus.service;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Use one object per request: construct it, call ExecutePostRequest, then read the getters, which
 * give 0 and null before the call.
 */
public class HttpServicesClass {
    private final String url;
    private int responseCode;
    private String response;
    private String errorMessage;

    public HttpServicesClass(String url) {
        this.url = url;
    }

    public void ExecutePostRequest() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Closing the output stream at once sends the POST with an empty body.
            connection.getOutputStream().close();
            responseCode = connection.getResponseCode();
            errorMessage = connection.getResponseMessage();
            // Any other code keeps only the status and its message; response stays as it was, null
            // on a new object, and no exception is thrown for it.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                StringBuilder body = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line ends, so each line gets '\n' back: a body made of lines
                    // "a" and "b" becomes "a\nb\n".
                    body.append(line).append('\n');
                }
                reader.close();
                response = body.toString();
            }
        } finally {
            // Runs on success and on any exception, which still reaches the caller.
            connection.disconnect();
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponse() {
        return response;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
