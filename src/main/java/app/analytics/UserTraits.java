/*
 * Holds a user's traits (email, id, username, segment, IP address, a string map and any unknown
 * keys) and moves them to and from a keyed form. The nested Deserializer reads names in a loop,
 * sets the matching field or stores unknown names in additionalProperties, and returns the filled
 * instance. serialize writes the fields back under the same names, then the unknown entries, and
 * the copy constructor builds a second instance from an existing one.
 */
package app.analytics;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ha.a_2;
import p9.a0_2;
import p9.c_2;
import p9.k0_2;
import p9.n0_2;
import p9.p0_2;
import p9.q0_2;

public final class UserTraits implements q0_2 {
  /**
   * Filled from either the "data" or the legacy "other" key, but serialize writes it back only
   * under "data".
   */
  public Map<String, String> data;
  public String segment;
  public String email;
  public String username;
  public String id;
  public String ipAddress;

  /**
   * Holds keys the Deserializer does not recognise; it is null, not empty, when none appeared,
   * because the map is created only on the first such key.
   */
  public Map<String, Object> additionalProperties;

  public static final class Deserializer implements k0_2 {
    @SuppressWarnings("unchecked")
    @Override
    public Object a(n0_2 reader, a0_2 logger) {
      reader.c();
      UserTraits traits = new UserTraits();
      Map<String, Object> additionalProperties = null;

      while (reader.M0() == a_2.NAME) {
        final String nextName = reader.m0();
        switch (nextName) {
          case "username":
            traits.username = reader.J0();
            break;
          case "id":
            traits.id = reader.J0();
            break;
          // This case assigns unconditionally, so if "other" came first, a later "data" key still
          // overwrites what it set.
          case "data":
            traits.data = ea.a_2.a((Map<String, String>) reader.s0());
            break;
          case "other":
            // Legacy key, only read while "data" has left the map empty
            if (traits.data == null || traits.data.isEmpty()) {
              traits.data = ea.a_2.a((Map<String, String>) reader.s0());
            }
            break;
          case "email":
            traits.email = reader.J0();
            break;
          case "ip_address":
            traits.ipAddress = reader.J0();
            break;
          case "segment":
            traits.segment = reader.J0();
            break;
          default:
            if (additionalProperties == null) {
              additionalProperties = new ConcurrentHashMap<>();
            }
            reader.K0(logger, additionalProperties, nextName);
            break;
        }
      }
      traits.additionalProperties = additionalProperties;
      reader.y();
      return traits;
    }
  }

  @Override
  public void serialize(p0_2 writer, a0_2 logger)
      throws IOException {
    // Keys are written in a fixed order, email through data, each only when non-null, followed by
    // the extra entries.
    writer.c();

    if (email != null) {
      writer.X("email");
      writer.N(email);
    }
    if (id != null) {
      writer.X("id");
      writer.N(id);
    }
    if (username != null) {
      writer.X("username");
      writer.N(username);
    }
    if (segment != null) {
      writer.X("segment");
      writer.N(segment);
    }
    if (ipAddress != null) {
      writer.X("ip_address");
      writer.N(ipAddress);
    }

    if (data != null) {
      writer.X("data");
      writer.Y(logger, data);
    }

    if (additionalProperties != null) {
      // When this map came from the Deserializer it is a ConcurrentHashMap, so these trailing keys
      // come out in no guaranteed order.
      for (String key : additionalProperties.keySet()) {
        // Writes the entry's value under its own key
        c_2.a(additionalProperties, key, writer, key, logger);
      }
    }
    
    writer.t();
  }

  public UserTraits() {}

  /**
   * user must be non-null; the string fields are shared as-is, while both maps go through ea.a_2.a
   * rather than being assigned directly.
   */
  public UserTraits(UserTraits user) {
    this.email = user.email;
    this.username = user.username;
    this.id = user.id;
    this.ipAddress = user.ipAddress;
    this.segment = user.segment;
    this.data = ea.a_2.a(user.data);
    this.additionalProperties = ea.a_2.a(user.additionalProperties);
  }
}
