/*
 * Opens a new stream on the chain's connection allocation and passes the request, the allocation,
 * that stream and the current connection on to the next link of the InterceptorChain.
 */
package app.core;

public final class NetworkInterceptor implements Interceptor {
    public final HttpClient store;

    public NetworkInterceptor(HttpClient client) {
        this.store = client;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        InterceptorChain realChain = (InterceptorChain) chain;
        Request request = realChain.request();
        ConnectionAllocation allocation = realChain.connectionAllocation();
        // The flag passed to newStream is true for any method other than GET; for example, POST
        // gives true and GET gives false.
        boolean healthCheck = !request.method().equals("GET");
        return realChain.proceed(request, allocation, allocation.newStream(this.store, chain, healthCheck), allocation.connection());
    }
}
