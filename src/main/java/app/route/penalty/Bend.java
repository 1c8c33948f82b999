package app.route.penalty;

import app.layout.Side;

/**
 * A bend between an incoming and an outgoing segment, with a type code. Types 1 and 3 count as
 * two bends, type 2 as one, types 0 and 4 as none.
 */
class Bend {
  private final byte type;
  private final Interval incoming;
  private final Side incomingDirection;
  private final Interval outgoing;
  private final Side outgoingDirection;

  Bend(byte type, Interval incoming, Side incomingDirection, Interval outgoing, Side outgoingDirection) {
    this.type = type;
    this.incoming = incoming;
    this.incomingDirection = incomingDirection;
    this.outgoing = outgoing;
    this.outgoingDirection = outgoingDirection;
  }

  byte getType() {
    return type;
  }

  Interval getIncomingInterval() {
    return incoming;
  }

  Side getIncomingDirection() {
    return incomingDirection;
  }

  Interval getOutgoingInterval() {
    return outgoing;
  }

  Side getOutgoingDirection() {
    return outgoingDirection;
  }
}
