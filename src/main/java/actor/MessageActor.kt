package actor

import channel.MessageQueue

/** An actor reads its messages from its queue. */
class MessageActor(val queue: MessageQueue)
