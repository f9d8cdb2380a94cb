package com.facebook.imagepipeline.producers;

// A producer that hands each request on to the next producer.
public class ForwardingProducer {
    public final Next next;

    public ForwardingProducer(Next next) {
        this.next = next;
    }

    public interface Next {
        void produceResults(Consumer consumer, ProducerContext context);
    }
}
