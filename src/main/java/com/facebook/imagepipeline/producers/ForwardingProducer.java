package com.facebook.imagepipeline.producers;

// A producer that hands each request on to the next producer b.
public class ForwardingProducer {
    public final Next b;

    public ForwardingProducer(Next b) {
        this.b = b;
    }

    public interface Next {
        void b(Consumer consumer, ProducerContext context);
    }
}
