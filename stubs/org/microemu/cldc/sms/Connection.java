/*
 * STAND-IN for sending a text message (SMS). A phone sends the message; the emulator's own `sms`
 * connection does nothing. The emulator picks its protocol handler by the class name
 * org.microemu.cldc.<scheme>.Connection, so this class, placed before the microemu-jsr-120 jar on
 * the class path, answers Connector.open("sms://<number>"): send() prints the number and the text
 * to standard output and sends nothing.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
  private String address;

  public javax.microedition.io.Connection open(String name) throws IOException {
    Connection connection = new Connection();
    connection.address = name;
    return connection;
  }

  public Message newMessage(String type) {
    return newMessage(type, address);
  }

  public Message newMessage(String type, String address) {
    Text message = new Text();
    message.setAddress(address);
    return message;
  }

  public int numberOfSegments(Message message) {
    return 1;
  }

  public Message receive() throws IOException {
    throw new IOException("receiving is not stood in for");
  }

  public void send(Message message) throws IOException {
    String number = message.getAddress();
    if (number.startsWith("sms://")) {
      number = number.substring(6);
    }
    System.out.println("SMS to " + number + ": " + ((TextMessage) message).getPayloadText());
  }

  public void setMessageListener(MessageListener listener) {
  }

  public void close() {
  }

  static class Text implements TextMessage {
    private String address;
    private String text;

    public String getAddress() {
      return address;
    }

    public void setAddress(String address) {
      this.address = address;
    }

    public Date getTimestamp() {
      return null;
    }

    public String getPayloadText() {
      return text;
    }

    public void setPayloadText(String text) {
      this.text = text;
    }
  }
}
