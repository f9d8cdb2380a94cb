package com.facebook.imagepipeline.producers;

// A producer that hands each request on to the next producer b.
public class ForwardingProducer {
    public final Next next;

    public ForwardingProducer(Next b) {
        this.next = b;
    }

    public interface Next {
        void produceResults(Consumer consumer, ProducerContext context);
    }
}
