// Stand-in for the Private CA service, not part of the client: in memory on 127.0.0.1; it signs nothing, an issued certificate is its record of the request.
package aws.sdk.kotlin.services.acmpca.stubs

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.Base64

class PrivateCaStandIn : AutoCloseable {
    class Ca(val arn: String, val csr: String, val policy: String? = null) {
        var status = "PENDING_CERTIFICATE"
        var certificate: String? = null
        var certificateChain: String? = null
        var revocationConfiguration: JSONObject? = null
        val auditReports = mutableMapOf<String, JSONObject>()
    }

    private class ServiceError(val code: String, message: String) : Exception(message)

    val cas = mutableMapOf<String, Ca>()
    val certificates = mutableMapOf<String, String>()
    var lastRequest = JSONObject()
    var errorBodyIsNotJson = false
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val endpointUrl get() = "http://127.0.0.1:${server.address.port}"

    init {
        // Only X-Amz-Target and the body are read, so unsigned requests are accepted here; the
        // real service rejects requests without a valid SigV4 signature.
        server.createContext("/") { exchange ->
            val target = exchange.requestHeaders.getFirst("X-Amz-Target").orEmpty().removePrefix("ACMPrivateCA.")
            lastRequest = JSONObject(exchange.requestBody.readBytes().decodeToString())
            val (status, body) = try {
                200 to answer(target, lastRequest).toString()
            } catch (e: ServiceError) {
                400 to if (errorBodyIsNotJson) "<html>Bad Gateway</html>" else JSONObject().put("__type", e.code).put("message", e.message).toString()
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/x-amz-json-1.1")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun addCa(arn: String, csr: String, policy: String? = null) = Ca(arn, csr, policy).also { cas[arn] = it }

    override fun close() = server.stop(0)

    private fun find(arn: String) = cas[arn] ?: throw ServiceError("ResourceNotFoundException", "Could not find resource $arn")

    private fun decode(blob: String) = Base64.getDecoder().decode(blob).decodeToString()

    private fun answer(target: String, request: JSONObject): JSONObject {
        val ca = find(request.optString("CertificateAuthorityArn", request.optString("ResourceArn")))
        val out = JSONObject()
        when (target) {
            "IssueCertificate" -> {
                // Issuance completes at once. The real service issues asynchronously and can
                // answer GetCertificate with RequestInProgressException for a short time.
                val arn = "${ca.arn}/certificate/${certificates.size + 1}"
                certificates[arn] = JSONObject().put("Csr", decode(request.getString("Csr")))
                    .put("Validity", request.getJSONObject("Validity")).put("SigningAlgorithm", request.getString("SigningAlgorithm")).toString()
                out.put("CertificateArn", arn)
            }
            "GetCertificate" -> {
                val arn = request.getString("CertificateArn")
                out.put("Certificate", certificates[arn] ?: throw ServiceError("ResourceNotFoundException", "Could not find certificate $arn"))
                out.put("CertificateChain", listOfNotNull(ca.certificate, ca.certificateChain).joinToString("\n"))
            }
            "ImportCertificateAuthorityCertificate" -> {
                // Any Base64 text is accepted as the certificate; the real service rejects one
                // that does not match the CA's CSR.
                ca.certificate = decode(request.getString("Certificate"))
                ca.certificateChain = request.optString("CertificateChain", null)?.let(::decode)
                ca.status = "ACTIVE"
            }
            "UpdateCertificateAuthority" -> {
                request.optString("Status", null)?.let { ca.status = it }
                ca.revocationConfiguration = request.optJSONObject("RevocationConfiguration") ?: ca.revocationConfiguration
            }
            "DescribeCertificateAuthority" -> out.put("CertificateAuthority", JSONObject().put("Arn", ca.arn).put("Status", ca.status))
            "DescribeCertificateAuthorityAuditReport" -> {
                val id = request.getString("AuditReportId")
                return ca.auditReports[id] ?: throw ServiceError("ResourceNotFoundException", "Could not find audit report $id")
            }
            "GetCertificateAuthorityCertificate" -> out.put("Certificate", ca.certificate).put("CertificateChain", ca.certificateChain)
            "GetCertificateAuthorityCsr" -> out.put("Csr", ca.csr)
            "GetPolicy" -> out.put("Policy", ca.policy)
            else -> throw ServiceError("UnknownOperationException", "Unknown operation $target")
        }
        return out
    }
}
