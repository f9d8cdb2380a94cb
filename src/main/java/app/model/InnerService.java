package app.model;

// The service a ServiceWrapper holds.
public class InnerService {
}
