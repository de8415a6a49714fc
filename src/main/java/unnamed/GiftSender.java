package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * "Give game": sends the game's name by SMS to the number the player entered.
 */
public class GiftSender {
  public static void send(String phone) {
    try {
      MessageConnection connection = (MessageConnection) Connector.open("sms://" + phone);
      TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
      message.setPayloadText(TextResources.creditLines[0][0]);
      connection.send(message);
      connection.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
