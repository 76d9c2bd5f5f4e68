/*
 * Fetches one HTTP GET response on a background thread and hands it to the lock_gprs parent. The
 * constructor stores the parent and key and calls start2, which starts a thread only while the
 * static running flag is clear. run loops while running. fetch appends key to the base address,
 * reads the whole body, and deliverResponse passes the text to handleServerReply and clears
 * running, which ends the loop. Any failure calls showConnectionError and also clears the flag.
 */
package velrivan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

class UrlPoller implements Runnable {

    private String urlAddress = "http://game-server.example/u2.aspx?KEY=U&ID=";
    private HttpConnection connection;
    private InputStream input;
    private String response = "";
    /**
     * Static, so it is shared by every instance: while it is set, start2 starts no new thread, and
     * stopPolling ends whichever loop is running after its current fetch.
     */
    private static boolean running;
    private lock_gprs parent;
    private String key;

    public UrlPoller(lock_gprs lv, String encodedEmail) {
        parent = lv;
        key = encodedEmail;
        start2();
    }

    /**
     * Reads one byte at a time until -1, then decodes the body with the platform default charset.
     * IOException is rethrown as a plain Exception so that run's catch handles it.
     */
    private void fetch() throws Exception {
        int value;
        ByteArrayOutputStream buffer = null;
        try {
            connection = (HttpConnection) Connector.open(urlAddress + key);
            connection.setRequestMethod(HttpConnection.GET);
            input = connection.openInputStream();
            buffer = new ByteArrayOutputStream();
            while ((value = input.read()) != -1) {
                buffer.write(value);

            }
            this.response = new String(buffer.toByteArray());
            buffer.close();
            deliverResponse();
            System.out.println("msg: " + response);

        } catch (IOException e) {
            System.out.println(e.toString());
            throw new Exception(e.toString());

        } finally {
            // Close failures also become Exception, which run treats as a connection error.
            try {
                if (input != null) {
                    input.close();
                }
                if (null != connection) {
                    connection.close();
                }

            } catch (IOException closeError) {
                throw new Exception(closeError.toString());
            }
        }
    }

    public void run() {
        while (UrlPoller.running) {
            try {
                fetch();
            } catch (Exception e) {
                parent.showConnectionError();
                UrlPoller.stopPolling();
            }
        }
    }

    private void deliverResponse() {
        parent.handleServerReply(response);
        UrlPoller.stopPolling();
    }

    public void start2() {
        if (!UrlPoller.running) {
            Thread thread = new Thread(this);
            // Set before start so the loop condition in run holds on its first test.
            UrlPoller.running = true;
            thread.start();
        }
    }

    /**
     * Only clears the flag; a fetch already in progress finishes before run tests it again.
     */
    public static void stopPolling() {
        if (UrlPoller.running) {
            UrlPoller.running = false;
        }
    }
}
